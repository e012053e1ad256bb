/*
 * Maps a BSSeriesListResult to BSSeriesListData, turning each non-null series item into a
 * BSSeriesData with its image, id, image author, introduction and name. getDisplayData builds a
 * new container and list from the stored result on each call.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.model.BSSeriesListData.BSSeriesData;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.BSSeriesListResult;
import com.garvolix.osword.network.request.BSSeriesListResult.BSSeriesItemResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Title:系列列表
 */

public class BSSeriesListModelBinding implements IModelBinding<BSSeriesListData, BSSeriesListResult> {
    private BSSeriesListResult mResult;
    public BSSeriesListModelBinding(BSSeriesListResult result){
	this.mResult = result;
    }
    @Override
    public BSSeriesListData getDisplayData() {
        BSSeriesListData showData = new BSSeriesListData();
        showData.setDataList(convertSeriesResult(mResult.getResult()));
        return showData;
    }
    /**
     * Order is kept and null items are dropped; for example, three items with one null give a
     * two-element list. The input list must not be null.
     */
    private List<BSSeriesData> convertSeriesResult(List<BSSeriesItemResult> resultList) {
	List<BSSeriesData> list = new ArrayList<BSSeriesListData.BSSeriesData>();
	for (BSSeriesItemResult result : resultList) {
	    if(result != null){
		BSSeriesData data = new BSSeriesData();
		data.setImagePath(result.getImagePath());
		data.setSeriesId(result.getUuid());
		data.setImgAuthor(result.getImageAuthor());
		data.setSeriesIntroduction(result.getSeriesIntroduction());
		data.setSeriesName(result.getSeriesName());
		list.add(data);
	    }
	}
	return list;
    }
}
