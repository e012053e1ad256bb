/*
 * Supplies the two tabs of the collection pager to BSFragmentBaseAdapter. Each tab is a
 * CollectionBriefFragment with its own flag, wrapped in a BSFragmentItem that carries a title and
 * a label id. The items are returned with voice first and story second.
 */
package com.garvolix.osword.tab.mine;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.garvolix.osword.R;
import com.garvolix.osword.base.BaseFragment;
import com.garvolix.osword.bookstore.adapter.BSFragmentBaseAdapter;
import com.garvolix.osword.bookstore.model.BSFragmentItem;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragmentAdapter extends BSFragmentBaseAdapter {

    public CollectionFragmentAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    protected List<BSFragmentItem> createFragmentItemList() {
        List<BSFragmentItem> list = new ArrayList<BSFragmentItem>();

        // "0" serves both as the fragment's request flag and as the item's label id. "1" does the
        // same for the voice item below.
        BaseFragment storyFragment = CollectionBriefFragment.newInstance("0");
        BSFragmentItem storyItem = new BSFragmentItem();
        storyItem.setFragment(storyFragment);
        storyItem.setTitle(getContext().getString(R.string.bs_story));
        storyItem.setLabelId("0");

        BaseFragment voiceFragment = CollectionBriefFragment.newInstance("1");
        BSFragmentItem voiceItem = new BSFragmentItem();
        voiceItem.setFragment(voiceFragment);
        voiceItem.setLabelId("1");
        voiceItem.setTitle(getContext().getString(R.string.bookstore_voice_title));

        // voiceItem is added first, so it is at index 0 of the returned list even though storyItem
        // is built first.
        list.add(voiceItem);
        list.add(storyItem);

        return list;
    }
}
