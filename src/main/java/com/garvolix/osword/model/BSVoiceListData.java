/*
 * Holds the voice list's books as BookBriefData entries, filled by BSVoiceListModelBinding.
 */
package com.garvolix.osword.model;

import java.util.List;

/**
 * 
 * Title:语音列表
 */

public class BSVoiceListData {
    private List<BookBriefData> dataList;

    public List<BookBriefData> getDataList() {
        return dataList;
    }

    public void setDataList(List<BookBriefData> dataList) {
        this.dataList = dataList;
    }
    
}
