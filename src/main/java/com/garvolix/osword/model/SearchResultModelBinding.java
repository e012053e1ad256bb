/*
 * Converts a search result list into SearchResultData: getDisplayData wraps the list that
 * convertResult builds, one SearchArticle per non-null item, in input order.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.SearchResultListResult;

import java.util.ArrayList;
import java.util.List;

public class SearchResultModelBinding implements
		IModelBinding<SearchResultData, SearchResultListResult> {

	private SearchResultListResult mResult;

	public SearchResultModelBinding(SearchResultListResult result) {
		mResult = result;
	}

	@Override
	public SearchResultData getDisplayData() {
		SearchResultData showData = new SearchResultData();
		showData.setDataList(convertResult(mResult.getResult()));
		return showData;
	}

	private List<SearchResultData.SearchArticle> convertResult(
			List<SearchResultListResult.SearchResultItemResult> resultList) {
		List<SearchResultData.SearchArticle> list = new ArrayList<SearchResultData.SearchArticle>();
		// resultList must be non-null, or the loop throws NullPointerException; null items are
		// skipped, so three items with one null give two articles.
		for (SearchResultListResult.SearchResultItemResult result : resultList) {
			if (result != null) {
				SearchResultData.SearchArticle data = new SearchResultData.SearchArticle();
				// The article id comes from the item's uuid. The introduction comes from the
				// getter spelled getArticleIntroduction.
				data.setArticleId(result.getUuid());
				data.setArticleIntroduction(result.getArticleIntroduction());
				data.setArticleTitle(result.getArticleTitle());
				data.setImagePath(result.getsImagePath());
				list.add(data);
			}
		}
		return list;
	}
}
