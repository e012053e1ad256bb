/*
 * A BSBriefBaseAdapter subclass over BookBriefData items. Its only members are a constructor
 * taking a Context and a getView override.
 */
package com.garvolix.osword.bookstore.adapter.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.osword.model.BookBriefData;

/**
 * 侦探推理一级子界面的Adapter
 */
public class DetectiveAdapter extends BSBriefBaseAdapter<BookBriefData> {

    public DetectiveAdapter(Context context) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
