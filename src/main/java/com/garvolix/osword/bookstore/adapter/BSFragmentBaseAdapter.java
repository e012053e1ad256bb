package com.garvolix.osword.bookstore.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.garvolix.osword.base.BaseFragment;
import com.garvolix.osword.bookstore.adapter.fragment.BSDetectiveFragment;
import com.garvolix.osword.bookstore.adapter.fragment.BSRankFragment;
import com.garvolix.osword.bookstore.adapter.fragment.BSSocietyFragment;
import com.garvolix.osword.bookstore.adapter.fragment.BSVoiceFragment;
import com.garvolix.osword.bookstore.model.BSFragmentItem;
import com.garvolix.osword.bookstore.model.BookStoreData;
import com.garvolix.osword.tab.mine.CollectionBriefFragment;

import java.util.List;

/**
 * 书城各主栏目Fragment头部基类Adapter
 */
public abstract class BSFragmentBaseAdapter extends
        FragmentStatePagerAdapter {

    private static final String TAG = "BSFragmentBaseAdapter";

    private Context mContext;
    private List<BSFragmentItem> mList;

    /**
     * Read by subclasses while they build the item list, and by getItem, which hands it on to the
     * rank pages it makes. It stays null when the two-argument constructor is used.
     */
    private BookStoreData.StoreType storeType;

    /**
     * The item list is built in the constructor, so a store type set here does not reach fragments
     * that were already created.
     */
    public void setStoreType(BookStoreData.StoreType storeType) {
        this.storeType = storeType;
    }

    public BookStoreData.StoreType getStoreType() {
        return storeType;
    }

    /**
     * 构造函数
     */
    public BSFragmentBaseAdapter(FragmentManager fm, Context c) {
        super(fm);
        // Set before createFragmentItemList runs, because subclasses call getContext() inside it
        // to load tab titles.
        mContext = c;
        mList = createFragmentItemList();
    }

    /**
     * 构造函数
     */
    public BSFragmentBaseAdapter(FragmentManager fm, Context c,
            BookStoreData.StoreType storeType) {
        super(fm);
        mContext = c;
        // Set before createFragmentItemList so subclasses can pass the store type on to the
        // fragments they create.
        this.storeType = storeType;
        mList = createFragmentItemList();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        // The stored fragment only chooses which class to build. Each call makes a new instance
        // from the item's label id (rank pages also get the store type, which shows their badges),
        // and an unrecognised type returns null.
        BSFragmentItem item = mList.get(position);
        Fragment f = item.getFragment();
        BaseFragment fragment = null;
        if (f instanceof BSDetectiveFragment) {
            fragment = BSDetectiveFragment.newInstance(item
                    .getLabelId());
        } else if (f instanceof BSRankFragment) {
            fragment = BSRankFragment.newInstance(item.getLabelId());
            ((BSRankFragment) fragment).setStoreType(storeType);
        } else if (f instanceof BSSocietyFragment) {
            fragment = BSSocietyFragment.newInstance(item.getLabelId());
        } else if (f instanceof BSVoiceFragment) {
            fragment = BSVoiceFragment.newInstance(item.getLabelId());
        } else if (f instanceof CollectionBriefFragment) {
            fragment = CollectionBriefFragment.newInstance(item.getLabelId());
        } else {
            Log.e(TAG, "Unknow BSFragmentItem");
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * 
     * 创建FragmentItem链表
     * 
     * @return 返回创建的FragmentItem链表
     */
    protected abstract List<BSFragmentItem> createFragmentItemList();

    protected Context getContext() {
        return mContext;
    }

}
