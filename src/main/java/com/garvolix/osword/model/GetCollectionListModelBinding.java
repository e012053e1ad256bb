/*
 * Converts a collection list result into display data: getDisplayData wraps in a new
 * GetCollectionListData the list that convertResult builds from the result's items, keeping their
 * order and skipping null entries.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.GetCollectionListResult;

import java.util.ArrayList;
import java.util.List;

public class GetCollectionListModelBinding implements
		IModelBinding<GetCollectionListData, GetCollectionListResult> {

	private GetCollectionListResult mResult;

	public GetCollectionListModelBinding(GetCollectionListResult result) {
		mResult = result;
	}

	@Override
	public GetCollectionListData getDisplayData() {
		GetCollectionListData showData = new GetCollectionListData();
		showData.setDataList(convertResult(mResult.getResult()));
		return showData;
	}

	private List<GetCollectionListData.CollectionData> convertResult(
			List<GetCollectionListResult.GetCollectionItemResult> resultList) {
		List<GetCollectionListData.CollectionData> list = new ArrayList<GetCollectionListData.CollectionData>();
		// resultList must be non-null, or the loop throws NullPointerException; an empty list
		// yields an empty data list.
		for (GetCollectionListResult.GetCollectionItemResult result : resultList) {
			if (result != null) {
				GetCollectionListData.CollectionData data = new GetCollectionListData.CollectionData();
				data.setArticleAuthor(result.getArticleAuthor());
				data.setArticleId(result.getArticleId());
				data.setArticleTitle(result.getArticleTitle());
				// The collection id comes from the item's uuid, while the article id set above
				// comes from getArticleId, so the two are held in separate fields.
				data.setCollectionId(result.getUuid());
				data.setImagePath(result.getsImagePath());
				data.setArticleIntroduction(result.getArticleIntroduction());
				list.add(data);
			}
		}
		return list;
	}
}
