/*
 * Lists the voice column's two tab pages, label ids 1 and 2, for the base pager adapter, which
 * builds the list once in its constructor and recreates each page in getItem from its label id.
 */
package com.garvolix.osword.bookstore.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.garvolix.osword.R;
import com.garvolix.osword.bookstore.adapter.fragment.BSVoiceFragment;
import com.garvolix.osword.bookstore.adapter.fragment.BookStoreBaseFragment;
import com.garvolix.osword.bookstore.model.BSFragmentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城听书主栏目Fragment头部Adapter
 */
public class VoiceFragmentAdapter extends BSFragmentBaseAdapter {

    /**
     * 构造函数
     */
    public VoiceFragmentAdapter(FragmentManager fm, Context c) {
        // The store type stays null here; getItem passes it on only to rank pages, not to the
        // BSVoiceFragment pages listed below.
        super(fm, c);
    }

    @Override
    protected List<BSFragmentItem> createFragmentItemList() {
        List<BSFragmentItem> list = new ArrayList<BSFragmentItem>();

        // 精品
        BookStoreBaseFragment f = BSVoiceFragment.newInstance("1");
        BSFragmentItem item = new BSFragmentItem();
        item.setFragment(f);
        // getCount returns 2 from this list, so these are pages 0 and 1.
        item.setLabelId("1");
        item.setTitle(getContext().getString(
                R.string.bs_voice_good));
        list.add(item);

        // 最新
        f = BSVoiceFragment.newInstance("2");
        item = new BSFragmentItem();
        item.setFragment(f);
        item.setLabelId("2");
        item.setTitle(getContext().getString(
                R.string.bs_voice_new));
        list.add(item);

        return list;
    }
}
