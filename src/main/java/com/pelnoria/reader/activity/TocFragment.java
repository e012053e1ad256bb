/*
 * Lists the chapter titles of the book carried by the hosting activity's intent, one plain text
 * row each.
 */
package com.pelnoria.reader.activity;

import android.app.ListFragment;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.book.SerializerUtil;

/**
 * 目录：书籍 "esayreader.book" 的章节标题
 */
public class TocFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Book book = SerializerUtil.deserializeBook(getActivity().getIntent().getStringExtra(
				"esayreader.book"));
		// When the book deserializes to null, no adapter is set and the list stays empty.
		if (book != null) {
			setListAdapter(new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_list_item_1, book.getContents()));
		}
	}
}
