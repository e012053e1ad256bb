/*
 * Backs a list view of series entries, each row showing a cover image, name, introduction and
 * picture-author line. Callers hand in the data with setDataList; getView recycles row views
 * through a ViewHolder stored as the view's tag and fills them with fillDataToView.
 */
package com.garvolix.osword.bookstore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.osword.R;
import com.garvolix.osword.model.BSSeriesListData;
import com.garvolix.osword.utils.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.List;

public class SeriesAdapter extends BaseAdapter {
    private Context mContext;
    private List<BSSeriesListData.BSSeriesData> mList;

    public SeriesAdapter(Context c) {
        mContext = c;
        mList = new ArrayList<BSSeriesListData.BSSeriesData>();
    }

    /**
     * A null list is ignored, keeping the previous one; otherwise the given list is kept by
     * reference, so later changes to it show through getCount and getItem.
     */
    public void setDataList(List<BSSeriesListData.BSSeriesData> list) {
        if (list != null) {
            mList = list;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public BSSeriesListData.BSSeriesData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an entry's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a freshly inflated row looks up its child views; a recycled row gets them back from
        // the tag set here.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listview_item_series,
                    null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.series_icon);
            holder.introduce = (TextView) convertView.findViewById(R.id.series_introduce_tv);
            holder.name = (TextView) convertView.findViewById(R.id.series_name_tv);
            holder.imgAuthor = (TextView) convertView.findViewById(R.id.img_author_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BSSeriesListData.BSSeriesData data = getItem(position);
        fillDataToView(data, holder);
        return convertView;
    }

    private void fillDataToView(BSSeriesListData.BSSeriesData data, ViewHolder holder) {
        // A null entry leaves the row untouched, so a recycled row keeps the previous entry's
        // content.
        if (data != null) {
            ImageLoaderWrapper.getImageLoader().displayImage(data.getImagePath(),
                    holder.icon);
            holder.name.setText(data.getSeriesName());
            holder.introduce.setText(data.getSeriesIntroduction());
            holder.imgAuthor.setText(String.format(mContext.getString(R.string.bookstore_pic_author), data.getImgAuthor()));
        }
    }

    private class ViewHolder {
        ImageView icon;
        TextView introduce;
        TextView name;
        TextView imgAuthor;
    }
}
