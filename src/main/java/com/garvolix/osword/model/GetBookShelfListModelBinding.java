/*
 * Converts a bookshelf list result into display data: getDisplayData creates a new
 * GetBookShelfListData and sets on it the list that convertResult builds from the result's items.
 * Each non-null item becomes one BookShelfData carrying its article id, author, title and image
 * path, in input order.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.GetBookShelfListResult;

import java.util.ArrayList;
import java.util.List;

public class GetBookShelfListModelBinding implements
		IModelBinding<GetBookShelfListData, GetBookShelfListResult> {

	private GetBookShelfListResult mResult;

	public GetBookShelfListModelBinding(GetBookShelfListResult result) {
		mResult = result;
	}

	@Override
	public GetBookShelfListData getDisplayData() {
		GetBookShelfListData showData = new GetBookShelfListData();
		showData.setDataList(convertResult(mResult.getResult()));
		return showData;
	}

	private List<GetBookShelfListData.BookShelfData> convertResult(
			List<GetBookShelfListResult.GetBookShelfItemResult> resultList) {
		List<GetBookShelfListData.BookShelfData> list = new ArrayList<GetBookShelfListData.BookShelfData>();
		// resultList must be non-null, or the for-each loop throws NullPointerException; null
		// entries are skipped, so items [a, null, b] give a two-entry list, and an empty list
		// gives an empty one.
		for (GetBookShelfListResult.GetBookShelfItemResult result : resultList) {
			if (result != null) {
				GetBookShelfListData.BookShelfData data = new GetBookShelfListData.BookShelfData();
				data.setArticleId(result.getArticleId());
				data.setArticleAuthor(result.getArticleAuthor());
				data.setArticleTitle(result.getArticleTitle());
				data.setImagePath(result.getsImagePath());
				list.add(data);
			}
		}
		return list;
	}
}
