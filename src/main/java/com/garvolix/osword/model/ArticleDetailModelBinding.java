/*
 * Converts a GetArticleDetailResult into an ArticleDetailData. The constructor keeps the result;
 * getDisplayData reads its inner item, copies each scalar field, then builds the chapter list
 * through convertChapterResult. Every call builds new objects from the same stored result.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.model.ArticleDetailData.ArticleChapterData;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.GetArticleDetailResult;
import com.garvolix.osword.network.request.GetArticleDetailResult.GetArticleChapterListResult;
import com.garvolix.osword.network.request.GetArticleDetailResult.GetArticleDetailItemResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Title: 文章详情
 */

public class ArticleDetailModelBinding implements IModelBinding<ArticleDetailData,GetArticleDetailResult> {
  
    GetArticleDetailResult mResult;
    
    public ArticleDetailModelBinding(GetArticleDetailResult result){
	this.mResult = result;
    }
    @Override
    public ArticleDetailData getDisplayData() {
	ArticleDetailData showData = new ArticleDetailData();
	// The inner item must be non-null; otherwise the first getter call throws
	// NullPointerException.
	GetArticleDetailItemResult result = mResult.getResult();
	showData.setArticleAuthor(result.getArticleAuthor());
	showData.setArticleId(result.getUuid());
	showData.setArticleTitle(result.getArticleTitle());
	showData.setCollectionState(result.isCollectionState());
	showData.setImageAuthor(result.getImageAuthor());
	showData.setImagePath(result.getImagePath());
	showData.setSeries(result.getLabelName());
	showData.setText(result.isText());
	showData.setVoice(result.isVoice());
	showData.setArticleHotClick(result.getArticleHotClick());
	showData.setVoiceHotClick(result.getVocieHotClick());
	// The item's uuid is passed in so that every chapter is stamped with its parent article id.
	showData.setChapterList(convertChapterResult(result.getUuid(),result.getArticleList()));
	showData.setArtIntroduce(result.getArticleIntroduction());
	return showData;
    }
    /**
     * Walks the chapter results in order and skips null entries, so a list of [c1, null, c2]
     * returns two chapters. The list itself must be non-null for the for-each loop.
     */
    private List<ArticleChapterData> convertChapterResult(String articleId,List<GetArticleChapterListResult> articleList) {
	List<ArticleChapterData> list = new ArrayList<ArticleChapterData>();
	for (GetArticleChapterListResult result : articleList) {
	    if (result != null) {
		ArticleChapterData data = new ArticleChapterData();
		data.setChapterName(result.getChapterName());
		data.setChapterNumber(result.getChapterNumber());
		data.setCreateDate(result.getCreateDate());
		data.setFilePath(result.getFilePath());
		data.setVideoPath(result.getVideoPath());
		data.setArticleId(articleId);
		// chapterId takes the chapter number, so both fields hold the same value.
		data.setChapterId(result.getChapterNumber());
		data.setTime(result.getPlayTime());
		data.setCapacity(result.getSize());
		list.add(data);
	    }
	}
	return list;
    }

}
