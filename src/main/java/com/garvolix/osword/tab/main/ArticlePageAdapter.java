/*
 * Feeds the main pager with one page per ArticlePageItem. getItem never returns the item's stored
 * fragment; it only checks its type, then builds a new ArticleBriefFragment from the item's
 * article or a new ArticleAdsFragment from its ad. As with any pager adapter, notifyDataSetChanged
 * is needed after setItemList for the pager to see a new list.
 */
package com.garvolix.osword.tab.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArticlePageAdapter extends FragmentStatePagerAdapter {

    private List<ArticlePageItem> mFragmentList;

    private ArticlePageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The list starts empty, so getCount returns 0 until setItemList supplies items.
     */
    public ArticlePageAdapter(FragmentManager fm, Context context) {
        super(fm);
        mFragmentList = new ArrayList<ArticlePageItem>();
    }

    /**
     * Keeps the caller's list itself rather than a copy; a null argument is ignored and the
     * previous list stays in use.
     */
    public void setItemList(List<ArticlePageItem> list) {
        if (list != null) {
            mFragmentList = list;
        }
    }

    @Override
    public Fragment getItem(int position) {
        ArticlePageItem item = mFragmentList.get(position);
        Fragment fragment = item.getFragment();

        // Any fragment that is not an ArticleBriefFragment, including a null one, produces an ad
        // page from getAdv.
        return fragment instanceof ArticleBriefFragment ? ArticleBriefFragment
                .newInstance(item.getArticle()) : ArticleAdsFragment
                .newInstance(item.getAdv());
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
