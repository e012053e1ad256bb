/*
 * A BSBriefBaseAdapter subclass over BookBriefData entries. Its only members are a constructor
 * accepting a Context and a getView override.
 */
package com.garvolix.osword.bookstore.adapter.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.osword.model.BookBriefData;

/**
 * 语音书城一级子界面的Adapter
 *
 */
public class VoiceAdapter extends BSBriefBaseAdapter<BookBriefData> {

    public VoiceAdapter(Context context) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
