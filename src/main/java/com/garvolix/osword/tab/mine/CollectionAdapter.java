/*
 * Supplies list rows for collected articles. A caller hands in a list through setDataList. getView
 * then inflates a new row or reuses a recycled one, and fills its image, title, author and
 * introduction from the item at that position. Each row's views are cached in a ViewHolder stored
 * as the row's tag.
 */
package com.garvolix.osword.tab.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.osword.R;
import com.garvolix.osword.model.GetCollectionListData;
import com.garvolix.osword.utils.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends BaseAdapter {
	private Context mContext;
	
	/**
	 * Starts empty, so getCount returns 0 until a list is set.
	 */
	private List<GetCollectionListData.CollectionData> mList = new ArrayList<GetCollectionListData.CollectionData>();
	
	public CollectionAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * A null list is ignored and the previous list stays. A non-null list is kept by reference,
	 * not copied, so notifyDataSetChanged must follow for the rows to redraw.
	 */
	public void setDataList(List<GetCollectionListData.CollectionData> list) {
		if (null != list) {
			mList = list;
		}
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public GetCollectionListData.CollectionData getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot, not a particular article.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.listview_item_collection, null);
			holder = new ViewHolder();
			holder.iconIv = (ImageView) convertView.findViewById(R.id.book_icon);
			holder.nameTv = (TextView) convertView.findViewById(R.id.book_name_tv);
			holder.authorTv = (TextView) convertView.findViewById(R.id.book_author_tv);
			holder.briefTv = (TextView) convertView.findViewById(R.id.book_brief_tv);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set at its first inflation, so
			// findViewById runs only once per row view.
			holder = (ViewHolder) convertView.getTag();
		}

		GetCollectionListData.CollectionData data = getItem(position);

		if (null != data) {
			ImageLoaderWrapper.getImageLoader()
					.displayImage(data.getImagePath() , holder.iconIv);
			holder.authorTv.setText(data.getArticleAuthor());
			holder.nameTv.setText(data.getArticleTitle());
			holder.briefTv.setText(data.getArticleIntroduction());
		}
		return convertView;
	}
	
	private class ViewHolder {
		public ImageView iconIv;
		public TextView nameTv;
		public TextView authorTv;
		public TextView briefTv;
	}

}
