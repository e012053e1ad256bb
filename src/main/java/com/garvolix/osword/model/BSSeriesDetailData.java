/*
 * Holds a series' books as BookBriefData entries, filled by BSSeriesDetailModelBinding.
 */
package com.garvolix.osword.model;

import java.util.List;

/**
 * 
 * Title:系列详情
 */

public class BSSeriesDetailData {
    private List<BookBriefData> dataList;

    public List<BookBriefData> getDataList() {
        return dataList;
    }

    public void setDataList(List<BookBriefData> dataList) {
        this.dataList = dataList;
    }
    
}
