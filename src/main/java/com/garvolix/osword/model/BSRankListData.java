/*
 * Holds the rank list page's books as BookBriefData entries, filled by BSRankListModelBinding.
 */
package com.garvolix.osword.model;

import java.util.List;

/**
 * 
 * Title: 排行列表
 */

public class BSRankListData {
   
    private List<BookBriefData> dataList;

    public List<BookBriefData> getDataList() {
        return dataList;
    }

    public void setDataList(List<BookBriefData> dataList) {
        this.dataList = dataList;
    }
    
}
