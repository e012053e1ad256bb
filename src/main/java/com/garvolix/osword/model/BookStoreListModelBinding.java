/*
 * Converts a BookStoreListResult into BookStoreListData for the content list page. The constructor
 * keeps the result, and getDisplayData maps each non-null item to a TEXT BookBriefData in a new
 * list.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.model.BookBriefData.BookType;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.BookStoreListResult;
import com.garvolix.osword.network.request.BookStoreListResult.BookStoreItemResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Title:内容列表页面数据
 */

public class BookStoreListModelBinding implements IModelBinding<BookStoreListData, BookStoreListResult> {
    private BookStoreListResult mResult;

    public BookStoreListModelBinding(BookStoreListResult result) {
        mResult = result;
    }

    @Override
    public BookStoreListData getDisplayData() {
        BookStoreListData showData = new BookStoreListData();
        List<BookBriefData> list = convertBookStoreResult(mResult.getResult());
        showData.setDataList(list);
        return showData;
    }

    /**
     * Iterates in input order and skips null items, so an input of [a, null, b] produces two
     * entries. An empty input gives an empty list, and a null input throws NullPointerException.
     */
    private List<BookBriefData> convertBookStoreResult(List<BookStoreItemResult> resultList) {
        List<BookBriefData> list = new ArrayList<BookBriefData>();
        for (BookStoreItemResult result : resultList) {
            if (result != null) {
                BookBriefData data = new BookBriefData();
                data.setBookAuthor(result.getArticleAuthor());
                data.setBookBrief(result.getArticleIntroduction());
                // The icon is read through getsImagePath on the item result.
                data.setBookIcon(result.getsImagePath());
                data.setBookId(result.getUuid());
                data.setBookName(result.getArticleTitle());
                data.setBookType(BookType.TEXT);
                data.setPicAuthor(result.getImageAuthor());
                list.add(data);
            }
        }
        return list;
    }
}
