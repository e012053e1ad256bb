/*
 * Mutable holder that pairs one tab's Fragment with its title and label id. Every field stays null
 * until its setter is called, and nothing here checks the values.
 */
package com.garvolix.osword.bookstore.model;

import android.support.v4.app.Fragment;

/**
 * 书城栏目中的一个Tab：Fragment、标题和标签id
 */
public class BSFragmentItem {

    private Fragment fragment;
    private String title;
    private String labelId;

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }
}
