/*
 * Lists the bookmarks of one book and opens the reader at a tapped bookmark. onCreateView reads
 * the book and an optional current-place bookmark from the fragment arguments and binds to the
 * library service. Once bound, that bookmark is saved, then the book's bookmarks are read in pages
 * of 20 on a worker thread into markList. The adapter is filled from markList in order, so a list
 * position is also a markList index, which onListItemClick relies on. The service binding is
 * released in onDestroy.
 */
package com.pelnoria.reader.activity;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.book.BookmarkQuery;
import org.geometerplus.fbreader.book.SerializerUtil;

public class MarkFragment extends ListFragment {
	private Book mBook;
	private List<Bookmark> markList;
	private BookCollectionShadow mBookCollectionShadow;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mBookCollectionShadow = new BookCollectionShadow();
		// When the "book" argument yields null, the worker loads nothing and no adapter is set.
		mBook = SerializerUtil.deserializeBook(getArguments().getString(
				"book"));
		// Filled by the worker thread and read on the UI thread only after loading has finished.
		markList = new ArrayList<Bookmark>();
		getMarks();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void getMarks() {
		// Bookmarks are read only after the service connection is up, and the paging runs on a
		// worker thread; the current place passed in is saved first, so it is listed too.
		mBookCollectionShadow.bindToService(getActivity(), new Runnable() {
			public void run() {
				addBookMark();
				new Thread(new Runnable() {
					public void run() {
						if (mBook != null) {
							BookmarkQuery query = new BookmarkQuery(mBook, 20);
							while (true) {
								List<Bookmark> marks = mBookCollectionShadow
										.bookmarks(query);
								// An empty page ends the loop; next() moves the query on to the
								// following page of 20.
								if (marks.isEmpty()) {
									break;
								}
								markList.addAll(marks);
								query = query.next();
							}
							// The adapter is built on the UI thread, only after the whole list has
							// been read, and only while the fragment is still on its screen.
							Activity activity = getActivity();
							if (activity != null) {
								activity.runOnUiThread(new Runnable() {
									public void run() {
										if (isAdded()) {
											setListView();
										}
									}
								});
							}
						}
					}
				}).start();
			}
		});
	}

	private void setListView() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1);
		for (Bookmark bookmark : markList) {
			adapter.add(bookmark.getText());
		}
		setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Rows were added in markList order, so position indexes markList directly.
		Bookmark bookmark = markList.get(position);
		gotoBookmark(bookmark);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mBookCollectionShadow.unbind();
	}

	private void gotoBookmark(Bookmark bookmark) {
		// The access is recorded and saved before the reader is opened at this bookmark.
		bookmark.markAsAccessed();
		mBookCollectionShadow.saveBookmark(bookmark);
		CoreReadActivity.openBookActivity(getActivity(), mBook, bookmark);
	}

	private void addBookMark() {
		// A missing "bookmark" argument falls back to an empty string, and nothing is saved when
		// it deserializes to null.
		Bookmark bookmark = SerializerUtil
				.deserializeBookmark(getArguments().getString(
						"bookmark", ""));

		if (bookmark == null) {
			return;
		}
		mBookCollectionShadow.saveBookmark(bookmark);
	}
}
