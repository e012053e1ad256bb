/*
 * Converts a GetAdvListResult into GetAdvListData by mapping each non-null advertisement item to a
 * GetAdvData holding its id, image path and name. The constructor stores the result, and
 * getDisplayData builds a new container and list from it on every call.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.model.GetAdvListData.GetAdvData;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.GetAdvListResult;
import com.garvolix.osword.network.request.GetAdvListResult.GetAdvItemResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Title:获取广告列表
 */

public class GetAdvListModelBinding implements IModelBinding<GetAdvListData,GetAdvListResult> {
    
    private GetAdvListResult mResult;

    public GetAdvListModelBinding(GetAdvListResult result){
        mResult = result;
    }

    @Override
    public GetAdvListData getDisplayData() {
        GetAdvListData showData = new GetAdvListData();
        List<GetAdvData> list = convertAdvResult(mResult.getResult());
        showData.setDataList(list);
        return showData;
    }

    /**
     * Input order is kept and null items are skipped, so [a, null, b] gives two ads; a null input
     * list throws NullPointerException.
     */
    private List<GetAdvData> convertAdvResult(List<GetAdvItemResult> resultList) {
        List<GetAdvData> list = new ArrayList<GetAdvListData.GetAdvData>();
        for(GetAdvItemResult result:resultList){
            if(result !=null){
                GetAdvData data = new GetAdvData();
                data.setAdvId(result.getUuid());
                data.setAdvImageUrl(result.getImagePath());
                data.setAdvName(result.getAdvertisementName());
                list.add(data);
            }
        }
        return list;
    }
}
