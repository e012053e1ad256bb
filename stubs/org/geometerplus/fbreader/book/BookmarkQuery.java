package org.geometerplus.fbreader.book;

/**
 * Stand-in for the e-book engine's bookmark query, which can't be had here: one page of
 * {@code limit} bookmarks of a book; {@link #next()} is the page after it.
 */
public final class BookmarkQuery {
	public final Book book;
	public final int limit;
	public final int page;

	public BookmarkQuery(Book book, int limit) {
		this(book, limit, 0);
	}

	private BookmarkQuery(Book book, int limit, int page) {
		this.book = book;
		this.limit = limit;
		this.page = page;
	}

	public BookmarkQuery next() {
		return new BookmarkQuery(book, limit, page + 1);
	}
}
