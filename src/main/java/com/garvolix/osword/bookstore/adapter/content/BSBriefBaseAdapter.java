package com.garvolix.osword.bookstore.adapter.content;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城列表Adapter的基类，保存数据链表
 */
public abstract class BSBriefBaseAdapter<T> extends BaseAdapter {

    private List<T> mList = new ArrayList<T>();

    /**
     * A null list is ignored. The caller must call notifyDataSetChanged to refresh the view.
     */
    public void setDataList(List<T> list) {
        if (list != null) {
            mList = list;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
