/*
 * List adapter for the book store's section list. Each row shows the icon, title and description
 * of one BookStoreData from the list held by BSBriefBaseAdapter. Rows are recycled through a
 * ViewHolder stored in the row's tag, so findViewById runs only when a row is first inflated.
 */
package com.garvolix.osword.bookstore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.osword.R;
import com.garvolix.osword.bookstore.adapter.content.BSBriefBaseAdapter;
import com.garvolix.osword.bookstore.model.BookStoreData;

/**
 * 书店主页面栏目列表的Adapter
 */
public class BookStoreAdapter extends BSBriefBaseAdapter<BookStoreData> {

    private Context mContext;

    public BookStoreAdapter(Context c) {
        mContext = c;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listview_item_bookstore, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.bookstore_icon);
            holder.title = (TextView) convertView.findViewById(R.id.bookstore_title_tv);
            holder.description = (TextView) convertView.findViewById(R.id.bookstore_des_tv);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries a holder, because every newly inflated row gets one
            // before it is returned.
            holder = (ViewHolder) convertView.getTag();
        }
        // position must be below getCount; getItem reads the list given to setDataList directly.
        BookStoreData data = getItem(position);
        // getIcon returns a drawable resource id, not a URL or path.
        holder.icon.setImageResource(data.getIcon());
        holder.title.setText(data.getTitle());
        holder.description.setText(data.getDescription());
        return convertView;
    }

    private class ViewHolder {
        ImageView icon;
        TextView title;
        TextView description;
    }
}
