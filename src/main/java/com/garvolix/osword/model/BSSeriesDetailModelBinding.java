/*
 * Converts a BSSeriesDetailResult into BSSeriesDetailData, mapping each non-null series item to a
 * BookBriefData of type TEXT. The result is stored at construction and read again on every
 * getDisplayData call, which returns a new object each time.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.model.BookBriefData.BookType;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.BSSeriesDetailResult;
import com.garvolix.osword.network.request.BSSeriesDetailResult.BSSeriesDetailItemResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Title:系列详情
 */

public class BSSeriesDetailModelBinding implements IModelBinding<BSSeriesDetailData, BSSeriesDetailResult> {
    private BSSeriesDetailResult mResult;
    
    public BSSeriesDetailModelBinding(BSSeriesDetailResult result){
	this.mResult = result;
    }
    
    @Override
    public BSSeriesDetailData getDisplayData() {
        BSSeriesDetailData showData = new BSSeriesDetailData();
        showData.setDataList(convertDetailResult(mResult.getResult()));
        return showData;
    }

    /**
     * Output keeps input order. Null items are skipped and an empty input gives an empty list,
     * while a null input list throws NullPointerException.
     */
    private List<BookBriefData> convertDetailResult(List<BSSeriesDetailItemResult> resultList) {
        List<BookBriefData> list = new ArrayList<BookBriefData>();
        for (BSSeriesDetailItemResult result : resultList) {
            if (result != null) {
                BookBriefData data = new BookBriefData();
                data.setBookAuthor(result.getArticleAuthor());
                data.setBookBrief(result.getArticleIntroduction());
                // Here the icon comes from getImagePath, whereas the rank, voice and store
                // bindings read getsImagePath.
                data.setBookIcon(result.getImagePath());
                data.setBookId(result.getUuid());
                data.setPicAuthor(result.getImageAuthor());
                data.setBookName(result.getArticleTitle());
                data.setBookType(BookType.TEXT);
                list.add(data);
            }
        }
        return list;
    }
}
