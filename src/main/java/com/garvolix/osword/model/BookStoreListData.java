/*
 * Holds the content list page's books as BookBriefData entries, filled by
 * BookStoreListModelBinding.
 */
package com.garvolix.osword.model;

import java.util.List;

/**
 * 
 * Title:内容列表页面数据
 */

public class BookStoreListData {
    
    private List<BookBriefData> dataList;

    public List<BookBriefData> getDataList() {
        return dataList;
    }

    public void setDataList(List<BookBriefData> dataList) {
        this.dataList = dataList;
    }

}
