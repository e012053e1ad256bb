package org.geometerplus.android.fbreader.libraryService;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.book.BookmarkQuery;

/**
 * Stand-in for the e-book engine's library service client, which can't be had here: the
 * bookmarks are kept in memory for the process, in the order they were first saved. Binding
 * needs no service, so the action runs at once.
 */
public class BookCollectionShadow {
	private static final List<Bookmark> ourBookmarks = new ArrayList<Bookmark>();
	private static long ourNextId = 1;

	public void bindToService(Context context, Runnable onBindAction) {
		if (onBindAction != null) {
			onBindAction.run();
		}
	}

	public void unbind() {
	}

	/** The query's page of the bookmarks of its book. */
	public List<Bookmark> bookmarks(BookmarkQuery query) {
		List<Bookmark> page = new ArrayList<Bookmark>();
		int skip = query.page * query.limit;
		synchronized (ourBookmarks) {
			for (Bookmark bookmark : ourBookmarks) {
				if (page.size() == query.limit) {
					break;
				}
				if (bookmark.getBookPath().equals(query.book.getPath()) && skip-- <= 0) {
					page.add(bookmark);
				}
			}
		}
		return page;
	}

	/** Adds a bookmark that was never saved (and gives it an id), else replaces the saved one. */
	public void saveBookmark(Bookmark bookmark) {
		synchronized (ourBookmarks) {
			if (bookmark.getId() == -1) {
				bookmark.setId(ourNextId++);
			}
			for (int i = 0; i < ourBookmarks.size(); i++) {
				if (ourBookmarks.get(i).getId() == bookmark.getId()) {
					ourBookmarks.set(i, bookmark);
					return;
				}
			}
			ourBookmarks.add(bookmark);
		}
	}
}
