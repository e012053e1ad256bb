/*
 * Turns a BSRankListResult into BSRankListData by converting each non-null item into a
 * BookBriefData marked TEXT. The constructor stores the result, and getDisplayData builds a new
 * list from it on every call.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.model.BookBriefData.BookType;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.BSRankListResult;
import com.garvolix.osword.network.request.BSRankListResult.BSRankListItemResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Title: 排行列表
 */

public class BSRankListModelBinding implements IModelBinding<BSRankListData, BSRankListResult> {

    private BSRankListResult mResult;

    public BSRankListModelBinding(BSRankListResult result) {
        mResult = result;
    }

    @Override
    public BSRankListData getDisplayData() {
	BSRankListData showData = new BSRankListData();
	List<BookBriefData> list = convertRankResult(mResult.getResult());
	showData.setDataList(list);
	return showData;
    }

    /**
     * Keeps input order and drops null items, so [a, null, b] yields two entries; a null list
     * throws NullPointerException.
     */
    private List<BookBriefData> convertRankResult(List<BSRankListItemResult> resultList) {
	List<BookBriefData> list = new ArrayList<BookBriefData>();
	for (BSRankListItemResult result : resultList) {
	    if (result != null) {
		BookBriefData data = new BookBriefData();
		data.setBookAuthor(result.getArticleAuthor());
		data.setBookBrief(result.getArticleIntroduction());
		// The icon comes from getsImagePath on this result type.
		data.setBookIcon(result.getsImagePath());
		data.setBookId(result.getUuid());
		data.setBookName(result.getArticleTitle());
		// Every entry in this list is typed TEXT, regardless of the source item.
		data.setBookType(BookType.TEXT);
		data.setPicAuthor(result.getImageAuthor());
		list.add(data);
	    }
	}
	return list;
    }

}
