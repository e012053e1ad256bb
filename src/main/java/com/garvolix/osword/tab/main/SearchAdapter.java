/*
 * Adapts a list of search articles to list rows showing a cover image, a title and an
 * introduction. The list is replaced as a whole through setDataList and read by position, and the
 * position doubles as the item id that SearchActivity uses to look an item up.
 */
package com.garvolix.osword.tab.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.osword.R;
import com.garvolix.osword.model.SearchResultData;
import com.garvolix.osword.utils.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Never null: it starts empty and setDataList ignores null, so getCount works before any
     * result has arrived.
     */
    private List<SearchResultData.SearchArticle> mList;

    public SearchAdapter(Context c) {
        mContext = c;
        mList = new ArrayList<SearchResultData.SearchArticle>();
    }

    /**
     * Keeps the given list by reference instead of copying it; the caller must call
     * notifyDataSetChanged afterwards for the rows to change.
     */
    public void setDataList(List<SearchResultData.SearchArticle> list) {
        if (list != null) {
            mList = list;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SearchResultData.SearchArticle getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Row views are looked up once when a row is inflated and kept in a ViewHolder set as its
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listview_item_search, null);
            holder = new ViewHolder();
            holder.iconIv = (ImageView) convertView.findViewById(R.id.book_icon);
            holder.nameTv = (TextView) convertView.findViewById(R.id.book_name_tv);
            holder.briefTv = (TextView) convertView.findViewById(R.id.book_brief_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchResultData.SearchArticle data = getItem(position);
        fillDataToView(holder, data);
        return convertView;
    }

    private void fillDataToView(ViewHolder holder, SearchResultData.SearchArticle data) {
        // A null item leaves the row's views unchanged, so a recycled row keeps showing the
        // previous item's content.
        if(data != null){
            ImageLoaderWrapper.getImageLoader().displayImage(data.getImagePath(), holder.iconIv);
            holder.briefTv.setText(data.getArticleIntroduction());
            holder.nameTv.setText(data.getArticleTitle());
        }
    }

    private class ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        TextView briefTv;
    }
}
