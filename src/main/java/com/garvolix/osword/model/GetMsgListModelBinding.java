/*
 * Turns a message list result into GetMsgListData grouped as today, yesterday and history:
 * getDisplayData passes the result's single item to convertData, which copies each group into its
 * own list. Each non-null message becomes a MsgItemData with create time, description, image path,
 * id and title, and mResult.getResult() must return a non-null item.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.GetMsgListResult;

import java.util.ArrayList;
import java.util.List;

public class GetMsgListModelBinding implements
		IModelBinding<GetMsgListData, GetMsgListResult> {

	private GetMsgListResult mResult;

	public GetMsgListModelBinding(GetMsgListResult result) {
		mResult = result;
	}

	@Override
	public GetMsgListData getDisplayData() {
		return convertData(mResult.getResult());
	}

	/**
	 * itemResult must not be null. The three groups are converted the same way and independently
	 * of each other.
	 */
	private GetMsgListData convertData(GetMsgListResult.GetMsgListItemResult itemResult) {
		GetMsgListData showData = new GetMsgListData();
		List<GetMsgListResult.MsgItemResult> todayResult = itemResult.getToday();
		// For a null or empty group, setToday is not called, so the data object keeps whatever
		// today value it was built with; only a group with entries gets a list.
		if (todayResult != null && todayResult.size() != 0) {
			List<GetMsgListData.MsgItemData> todayList = new ArrayList<GetMsgListData.MsgItemData>();
			for (GetMsgListResult.MsgItemResult result : todayResult) {
				// Null messages are dropped, so a group [m1, null] yields a one-entry list, and a
				// group of only nulls yields an empty list that is still set.
				if (result != null) {
					GetMsgListData.MsgItemData today = new GetMsgListData.MsgItemData();
					today.setCreateTime(result.getCreateDate());
					today.setDescription(result.getDescription());
					today.setImgPath(result.getSimage());
					// The message id is the item's uuid and the image path comes from getSimage;
					// the yesterday and history loops below map the same fields in the same way.
					today.setMsgId(result.getUuid());
					today.setTitle(result.getTitle());
					todayList.add(today);
				}
			}
			showData.setToday(todayList);
		}
		List<GetMsgListResult.MsgItemResult> yesterdayResult = itemResult.getYesterday();
		if (yesterdayResult != null && yesterdayResult.size() != 0) {
			List<GetMsgListData.MsgItemData> yesterdayList = new ArrayList<GetMsgListData.MsgItemData>();
			for (GetMsgListResult.MsgItemResult result : yesterdayResult) {
				if (result != null) {
					GetMsgListData.MsgItemData yesterday = new GetMsgListData.MsgItemData();
					yesterday.setCreateTime(result.getCreateDate());
					yesterday.setDescription(result.getDescription());
					yesterday.setImgPath(result.getSimage());
					yesterday.setMsgId(result.getUuid());
					yesterday.setTitle(result.getTitle());
					yesterdayList.add(yesterday);
				}
			}
			showData.setYesterday(yesterdayList);
		}
		List<GetMsgListResult.MsgItemResult> historyResult = itemResult.getHistory();
		if (historyResult != null && historyResult.size() != 0) {
			List<GetMsgListData.MsgItemData> historyList = new ArrayList<GetMsgListData.MsgItemData>();
			for (GetMsgListResult.MsgItemResult result : historyResult) {
				if (result != null) {
					GetMsgListData.MsgItemData history = new GetMsgListData.MsgItemData();
					history.setCreateTime(result.getCreateDate());
					history.setDescription(result.getDescription());
					history.setImgPath(result.getSimage());
					history.setMsgId(result.getUuid());
					history.setTitle(result.getTitle());
					historyList.add(history);
				}
			}
			showData.setHistory(historyList);
		}
		return showData;
	}

}
