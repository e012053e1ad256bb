/*
 * Lists the three rank pages for the base pager adapter, each a BSRankFragment with its own label
 * id. The store type reaches the base class before it calls createFragmentItemList, so
 * getStoreType already returns it here, and getItem later copies it onto every page it rebuilds.
 */
package com.garvolix.osword.bookstore.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.garvolix.osword.R;
import com.garvolix.osword.bookstore.adapter.fragment.BSRankFragment;
import com.garvolix.osword.bookstore.adapter.fragment.BookStoreBaseFragment;
import com.garvolix.osword.bookstore.model.BSFragmentItem;
import com.garvolix.osword.bookstore.model.BookStoreData;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城排行榜主栏目Fragment头部Adapter
 */
public class RankListFragmentAdapter extends BSFragmentBaseAdapter {

    /**
     * 构造函数
     */
    public RankListFragmentAdapter(FragmentManager fm, Context c,
            BookStoreData.StoreType storeType) {
        // The three-argument base constructor stores storeType first and only then builds the
        // list; with the two-argument one, getStoreType would return null inside
        // createFragmentItemList.
        super(fm, c, storeType);
    }

    @Override
    protected List<BSFragmentItem> createFragmentItemList() {
        List<BSFragmentItem> list = new ArrayList<BSFragmentItem>();

        // 精品
        BookStoreBaseFragment f = BSRankFragment.newInstance("1");
        // getItem reads this instance only for its class and builds a fresh page, so setting the
        // type here does not reach the page the pager shows.
        f.setStoreType(getStoreType());
        BSFragmentItem item = new BSFragmentItem();
        item.setFragment(f);
        // getItem rebuilds the page from this label id, so it must match the id given to
        // newInstance. getItem hands the store type on to the new page as well.
        item.setLabelId("1");
        item.setTitle(getContext().getString(
                R.string.bs_ranklist_boutique));
        list.add(item);

        // 人气
        f = BSRankFragment.newInstance("2");
        f.setStoreType(getStoreType());
        item = new BSFragmentItem();
        item.setFragment(f);
        item.setLabelId("2");
        item.setTitle(getContext().getString(
                R.string.bs_ranklist_hot));
        list.add(item);

        // 听书
        f = BSRankFragment.newInstance("3");
        f.setStoreType(getStoreType());
        item = new BSFragmentItem();
        item.setFragment(f);
        item.setLabelId("3");
        item.setTitle(getContext().getString(
                R.string.bs_ranklist_voice));
        list.add(item);

        return list;
    }

}
