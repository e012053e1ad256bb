/*
 * Feeds a list view with bookshelf entries, each row showing a cover image, title and author. Rows
 * are recycled through a tag-held ViewHolder. A shared delete-mode flag decides whether every row
 * shows its delete icon. Changing the list or the flag does not refresh the view by itself; only
 * removeItem calls notifyDataSetChanged.
 */
package com.garvolix.osword.tab.bookshelf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.osword.R;
import com.garvolix.osword.model.GetBookShelfListData.BookShelfData;
import com.garvolix.osword.utils.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.List;

public class BookShelfAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Never null: it starts empty and setShelfList ignores null.
	 */
	private List<BookShelfData> mDataList;

	/**
	 * Read when each row is bound, so toggling it needs notifyDataSetChanged to show or hide icons
	 * already on screen.
	 */
	private boolean isDelMode;

	public BookShelfAdapter(Context c) {
		this.mContext = c;
		mDataList = new ArrayList<BookShelfData>();
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to it show up here; a null list
	 * leaves the old one in place.
	 */
	public void setShelfList(List<BookShelfData> list) {
		if (list != null) {
			this.mDataList = list;
		}
	}

	public boolean isDelMode() {
		return isDelMode;
	}

	public void setDelMode(boolean isDelMode) {
		this.isDelMode = isDelMode;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public BookShelfData getItem(int i) {
		return mDataList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row id is just the position, so ids change when items are removed.
		return i;
	}

	/**
	 * Removes the first entry equal to b by equals and refreshes the view even if nothing matched;
	 * null returns false without a refresh.
	 */
	public boolean removeItem(BookShelfData b) {
		boolean del = false;
		if (null == b) {
			del = false;
		} else {
			del = mDataList.remove(b);
			this.notifyDataSetChanged();
		}

		return del;
	}

	@Override
	public View getView(final int i, View convertView, final ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// A new row is inflated only when none is recycled; its child views are looked up once and
		// kept in the tag.
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.listview_item_bookshelf, null);
			viewHolder = new ViewHolder();
			viewHolder.articleIcon = (ImageView) convertView.findViewById(R.id.book_icon);
			viewHolder.authorTv = (TextView) convertView.findViewById(R.id.book_author_tv);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.book_name_tv);
			viewHolder.delIv = (ImageView) convertView.findViewById(R.id.del_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		BookShelfData data = getItem(i);
		fillDataToView(data, viewHolder);
		return convertView;
	}

	private void fillDataToView(BookShelfData data, ViewHolder viewHolder) {
		// Leaves the row showing whatever it held before when data is null.
		if (null == data || null == viewHolder) {
			return;
		}

		ImageLoaderWrapper.getImageLoader().displayImage(data.getImagePath(), viewHolder.articleIcon);
		viewHolder.authorTv.setText(data.getArticleAuthor());
		viewHolder.nameTv.setText(data.getArticleTitle());
		// Every row must set visibility both ways, since a recycled row may still carry the last
		// state.
		if (isDelMode) {
			viewHolder.delIv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.delIv.setVisibility(View.GONE);
		}
	}

	private class ViewHolder {
		ImageView articleIcon;
		TextView nameTv;
		TextView authorTv;
		ImageView delIv;
	}
}
