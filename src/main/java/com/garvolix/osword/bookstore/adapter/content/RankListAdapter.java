/*
 * A BSBriefBaseAdapter subclass for BookBriefData items. It declares only a Context-taking
 * constructor and a getView override.
 */
package com.garvolix.osword.bookstore.adapter.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.osword.model.BookBriefData;

/**
 * 畅销排行一级子界面的Adapter
 */
public class RankListAdapter extends BSBriefBaseAdapter<BookBriefData> {

    public RankListAdapter(Context context) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
