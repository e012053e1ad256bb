/*
 * Turns message data into up to three groups for an ExpandableListView: today, yesterday and
 * history. groupList holds the header texts and childList the matching item lists, at the same
 * indexes. notifyDataSetChanged(boolean, GetMsgListData) rebuilds both and adds a group only when
 * its list is non-empty. The three day lists persist between calls, so they either build up or get
 * cleared, depending on the refresh flag. getGroupView and getChildView bind headers and rows
 * through view holders stored as tags.
 */
package com.garvolix.osword.tab.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.osword.R;
import com.garvolix.osword.model.GetMsgListData;
import com.garvolix.osword.utils.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<String> groupList;
	private List<List<GetMsgListData.MsgItemData>> childList;
	private boolean isEdit;

	/**
	 * Backing lists reused across refreshes. childList holds these same list objects, not copies.
	 */
	private List<GetMsgListData.MsgItemData> todayList;
	private List<GetMsgListData.MsgItemData> yesterdayList;
	private List<GetMsgListData.MsgItemData> historyList;

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	/**
	 * Both fields are still null here, so both helpers create empty lists and the adapter starts
	 * with zero groups.
	 */
	public MessageListAdapter(Context context) {
		this.context = context;
		groupList = getGroupList(context);
		childList = getChildListData();
	}

	private List<String> getGroupList(Context context) {
		if (groupList == null) {
			groupList = new ArrayList<String>();
		}
		return groupList;
	}

	/**
	 * Creates childList and the three day lists together, only on the first call, so all four are
	 * non-null after construction.
	 */
	private List<List<GetMsgListData.MsgItemData>> getChildListData() {
		if (childList == null) {
			childList = new ArrayList<List<GetMsgListData.MsgItemData>>();
			todayList = new ArrayList<GetMsgListData.MsgItemData>();
			yesterdayList = new ArrayList<GetMsgListData.MsgItemData>();
			historyList = new ArrayList<GetMsgListData.MsgItemData>();
		}
		return childList;
	}

	/**
	 * When isDownRefresh is true, the day lists are cleared first, so they hold only
	 * listModelData. When it is false, new items are appended: 3 today items plus 2 new ones gives
	 * 5. groupList and childList are always rebuilt, so a group appears only while its list is
	 * non-empty. listModelData must not be null.
	 */
	public void notifyDataSetChanged(boolean isDownRefresh, GetMsgListData listModelData) {
		groupList.clear();
		childList.clear();
		if (isDownRefresh) {
			todayList.clear();
			yesterdayList.clear();
			historyList.clear();
		}
		if (listModelData.getToday() != null) {
			todayList.addAll(listModelData.getToday());
		}
		// The header and list are added together, which keeps index i of groupList matched with
		// index i of childList. With no today items, 4 yesterday items and 1 history item, group 0
		// is yesterday and group 1 is history.
		if (todayList.size() != 0) {
			groupList.add(context.getResources().getString(R.string.message_today_text));
			childList.add(todayList);
		}
		if (listModelData.getYesterday() != null) {
			yesterdayList.addAll(listModelData.getYesterday());
		}
		if (yesterdayList.size() != 0) {
			groupList.add(context.getResources().getString(R.string.message_yesterday_text));
			childList.add(yesterdayList);
		}
		if (listModelData.getHistory() != null) {
			historyList.addAll(listModelData.getHistory());
		}
		if (historyList.size() != 0) {
			groupList.add(context.getResources().getString(R.string.message_history_text));
			childList.add(historyList);
		}
		notifyDataSetChanged();
	}

	public List<String> getGroupList() {
		return groupList;
	}

	public List<List<GetMsgListData.MsgItemData>> getChildList() {
		return childList;
	}

	/**
	 * Sums the children of all groups: groups of 2 and 5 give 7. It depends on groupList and
	 * childList having equal sizes.
	 */
	public int getCount() {
		int size = 0;
		for (int i = 0; i < groupList.size(); i++) {
			size += childList.get(i).size();
		}
		return size;
	}


	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only childPosition is used, so the same id repeats across groups, and hasStableIds
		// reports false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}


	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
							 ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null) {
			// Inflating with the parent and attachToRoot false gives the row the parent's layout
			// params without adding it to the parent.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_message_group_layout, parent, false);
			holder = new GroupViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.titleView.setText(groupList.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message_child_layout, parent, false);
			holder = new ChildViewHolder();
			holder.photoView = (ImageView) convertView.findViewById(R.id.iv_news_photo);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_news_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_news_content);
			convertView.setTag(holder);
		}else{
			holder = (ChildViewHolder) convertView.getTag();
		}
        // Reads from the same list as getChild, so the row shown matches the item a click handler
        // receives.
        GetMsgListData.MsgItemData modelData = childList.get(groupPosition).get(childPosition);
		holder.titleView.setText(modelData.getTitle());
		holder.contentView.setText(modelData.getDescription());
        ImageLoaderWrapper.getImageLoader().displayImage(modelData.getImgPath(), holder.photoView);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets the list deliver child clicks, which MessageActivity uses to open
		// message details.
		return true;
	}

	class GroupViewHolder{
		TextView titleView;
	}

	class ChildViewHolder{
		ImageView photoView;
		TextView titleView;
		TextView contentView;
	}
}
