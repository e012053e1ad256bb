/*
 * Binds a list of link entries to list rows, each showing the entry's image and title. Rows are
 * recycled through a ViewHolder kept in the row's tag, so the two child views are looked up only
 * once per inflated row.
 */
package com.garvolix.osword.tab.link;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.osword.R;
import com.garvolix.osword.model.LinkListData;
import com.garvolix.osword.utils.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 链接列表：图片和标题
 */
public class LinkAdapter extends BaseAdapter {

    private Context mContext;
    private List<LinkListData.LinkData> mList;

    public LinkAdapter(Context c) {
        mContext = c;
        mList = new ArrayList<LinkListData.LinkData>();
    }

    /**
     * A null list is ignored and the old one kept; the adapter does not notify its list view, so
     * the caller calls notifyDataSetChanged afterwards.
     */
    public void setDataList(List<LinkListData.LinkData> list) {
        if (list != null) {
            mList = list;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public LinkListData.LinkData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listview_item_link, null);
            holder = new ViewHolder();
            holder.iconIv = (ImageView) convertView.findViewById(R.id.link_icon);
            holder.titleTv = (TextView) convertView.findViewById(R.id.link_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LinkListData.LinkData data = getItem(position);
        // With a null entry the recycled row keeps whatever image and title it showed before.
        if (data != null) {
            ImageLoaderWrapper.getImageLoader().displayImage(data.getImage(), holder.iconIv);
            holder.titleTv.setText(data.getTitle());
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView iconIv;
        TextView titleTv;
    }
}
