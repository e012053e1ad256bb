/*
 * Lists the society column's three tab pages for the base pager adapter, all BSSocietyFragment
 * pages with label ids 4, 5 and 6. The base constructor calls createFragmentItemList, getPageTitle
 * shows each title, and getItem builds a new page from each label id.
 */
package com.garvolix.osword.bookstore.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.garvolix.osword.R;
import com.garvolix.osword.bookstore.adapter.fragment.BSSocietyFragment;
import com.garvolix.osword.bookstore.adapter.fragment.BookStoreBaseFragment;
import com.garvolix.osword.bookstore.model.BSFragmentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城社会主栏目Fragment头部Adapter
 */
public class SocietyFragmentAdapter extends BSFragmentBaseAdapter {
    /**
     * 构造函数
     */
    public SocietyFragmentAdapter(FragmentManager fm, Context c) {
        // With no store type passed, the base field stays null; that does not matter here, since
        // getItem only applies it to rank pages.
        super(fm, c);
    }

    @Override
    protected List<BSFragmentItem> createFragmentItemList() {
        List<BSFragmentItem> list = new ArrayList<BSFragmentItem>();

        // 中篇小说
        BookStoreBaseFragment f = BSSocietyFragment.newInstance("4");
        BSFragmentItem item = new BSFragmentItem();
        item.setFragment(f);
        // The label id has to equal the id given to newInstance because getItem rebuilds the page
        // from the label id, not from this fragment.
        item.setLabelId("4");
        item.setTitle(getContext().getString(
                R.string.bs_society_middle));
        list.add(item);

        // 短篇小说
        f = BSSocietyFragment.newInstance("5");
        item = new BSFragmentItem();
        item.setFragment(f);
        item.setLabelId("5");
        item.setTitle(getContext().getString(
                R.string.bs_society_short));
        list.add(item);

        // 微型小说
        f = BSSocietyFragment.newInstance("6");
        item = new BSFragmentItem();
        item.setFragment(f);
        item.setLabelId("6");
        item.setTitle(getContext().getString(
                R.string.bs_society_micro));
        list.add(item);

        return list;
    }
}
