/*
 * Holds the data for one page of the main article pager. ArticlePageAdapter reads the fragment
 * only to learn its type, then uses the article for an ArticleBriefFragment entry and the ad for
 * any other, so only the field matching the fragment type has to be set.
 */
package com.garvolix.osword.tab.main;

import android.support.v4.app.Fragment;

import com.garvolix.osword.model.GetAdvListData;
import com.garvolix.osword.model.HomeArticleListData;

public class ArticlePageItem {
    private Fragment fragment;
    private HomeArticleListData.HomeArticleData article;
    private GetAdvListData.GetAdvData adv;

    private int position;

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public HomeArticleListData.HomeArticleData getArticle() {
        return article;
    }

    public void setArticle(HomeArticleListData.HomeArticleData article) {
        this.article = article;
    }

    public GetAdvListData.GetAdvData getAdv() {
        return adv;
    }

    public void setAdv(GetAdvListData.GetAdvData adv) {
        this.adv = adv;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
