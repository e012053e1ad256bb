/*
 * A BSBriefBaseAdapter subclass typed to BookBriefData. It declares just two members: a
 * constructor taking a Context and a getView override.
 */
package com.garvolix.osword.bookstore.adapter.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.osword.model.BookBriefData;

/**
 * 社科人文一级子界面的Adapter
 */
public class SocietyAdapter extends BSBriefBaseAdapter<BookBriefData> {

    public SocietyAdapter(Context context) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
