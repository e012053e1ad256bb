/*
 * Converts a link list result into LinkListData: getDisplayData passes the result's wrapper to
 * convertResult, which reads the wrapper's inner list and copies the image, title and URL of each
 * non-null entry, in order.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.LinkListResult;

import java.util.ArrayList;
import java.util.List;

public class LinkListModelBinding implements
		IModelBinding<LinkListData, LinkListResult> {

	private LinkListResult mResult;

	public LinkListModelBinding(LinkListResult result) {
		mResult = result;
	}

	@Override
	public LinkListData getDisplayData() {
		LinkListData showData = new LinkListData();
		showData.setDataList(convertResult(mResult.getResult()));
		return showData;
	}

	private List<LinkListData.LinkData> convertResult(LinkListResult.LinkListItemTotalResult linkResult) {
		// Both the wrapper from getResult and its list must be non-null, since either being null
		// ends in NullPointerException; an empty list gives empty data.
		List<LinkListResult.LinkListItemResult> resultList = linkResult.getList();
		List<LinkListData.LinkData> list = new ArrayList<LinkListData.LinkData>();
		for (LinkListResult.LinkListItemResult result : resultList) {
			if (result != null) {
				LinkListData.LinkData data = new LinkListData.LinkData();
				data.setImage(result.getImage());
				data.setTitle(result.getTitle());
				data.setUrl(result.getUrl());
				list.add(data);
			}
		}
		return list;
	}
}
