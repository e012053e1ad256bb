/*
 * Converts a BSVoiceListResult into BSVoiceListData, with each non-null item becoming a
 * BookBriefData typed VOICE. The stored result is read on every getDisplayData call, which returns
 * a new container and list.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.model.BookBriefData.BookType;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.BSVoiceListResult;
import com.garvolix.osword.network.request.BSVoiceListResult.BSVoiceItemResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Title:语音列表
 */

public class BSVoiceListModelBinding implements IModelBinding<BSVoiceListData, BSVoiceListResult> {
    private BSVoiceListResult mResult;

    public BSVoiceListModelBinding(BSVoiceListResult result) {
        mResult = result;
    }

    @Override
    public BSVoiceListData getDisplayData() {
	BSVoiceListData showData = new BSVoiceListData();
	List<BookBriefData> list = convertVoiceResult(mResult.getResult());
	showData.setDataList(list);
	return showData;
    }

    /**
     * Keeps input order and skips nulls, so [a, null] yields one entry; a null input list throws
     * NullPointerException.
     */
    private List<BookBriefData> convertVoiceResult(List<BSVoiceItemResult> resultList) {
	List<BookBriefData> list = new ArrayList<BookBriefData>();
	for (BSVoiceItemResult result : resultList) {
	    if (result != null) {
		BookBriefData data = new BookBriefData();
		data.setBookAuthor(result.getArticleAuthor());
		data.setBookBrief(result.getArticleIntroduction());
		data.setBookIcon(result.getsImagePath());
		data.setBookId(result.getUuid());
		data.setBookName(result.getArticleTitle());
		// Entries are typed VOICE, whereas the rank and store bindings fill the same fields but
		// use TEXT.
		data.setBookType(BookType.VOICE);
		data.setPicAuthor(result.getImageAuthor());
		list.add(data);
	    }
	}
	return list;
    }
}
