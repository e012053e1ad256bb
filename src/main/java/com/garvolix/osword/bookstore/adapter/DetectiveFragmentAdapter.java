/*
 * Lists the detective column's three tab pages for the base pager adapter, which calls
 * createFragmentItemList once from its constructor. getPageTitle reads each item's title, and
 * getItem reads its fragment only to choose the class it rebuilds from the label id.
 */
package com.garvolix.osword.bookstore.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.garvolix.osword.R;
import com.garvolix.osword.bookstore.adapter.fragment.BSDetectiveFragment;
import com.garvolix.osword.bookstore.adapter.fragment.BookStoreBaseFragment;
import com.garvolix.osword.bookstore.model.BSFragmentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城探索主栏目Fragment头部Adapter
 */
public class DetectiveFragmentAdapter extends BSFragmentBaseAdapter {

    /**
     * 构造函数
     */
    public DetectiveFragmentAdapter(FragmentManager fm,
            Context context) {
        // The two-argument base constructor leaves the store type null and builds the list inside
        // this call.
        super(fm, context);
    }

    @Override
    protected List<BSFragmentItem> createFragmentItemList() {
        List<BSFragmentItem> list = new ArrayList<BSFragmentItem>();

        // 中篇小说
        BookStoreBaseFragment f = BSDetectiveFragment
                .newInstance("1");
        BSFragmentItem item = new BSFragmentItem();
        item.setFragment(f);
        item.setTitle(getContext().getString(
                R.string.bs_detective_middle));
        // getItem rebuilds the page from this id alone, so it has to match the one given to
        // newInstance; pages 0 to 2 get ids 1 to 3.
        item.setLabelId("1");
        list.add(item);

        // 短篇小说
        f = BSDetectiveFragment.newInstance("2");
        item = new BSFragmentItem();
        item.setFragment(f);
        item.setTitle(getContext().getString(
                R.string.bs_detective_short));
        item.setLabelId("2");
        list.add(item);

        // 系列小说
        f = BSDetectiveFragment.newInstance("3");
        item = new BSFragmentItem();
        item.setFragment(f);
        item.setTitle(getContext().getString(
                R.string.bs_detective_series));
        item.setLabelId("3");
        list.add(item);

        return list;
    }

}
