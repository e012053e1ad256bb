package org.geometerplus.fbreader.book;

/**
 * Stand-in for the e-book engine's bookmark, which can't be had here: a place in a book (the
 * index of a paragraph of {@link Book#getParagraphs()}) with its text. The id is -1 until the
 * bookmark collection saves it.
 */
public class Bookmark {
	private long myId;
	private final String myBookPath;
	private final int myParagraph;
	private final String myText;
	private long myAccessTime;

	public Bookmark(Book book, int paragraph, String text) {
		this(-1, book.getPath(), paragraph, text, 0);
	}

	Bookmark(long id, String bookPath, int paragraph, String text, long accessTime) {
		myId = id;
		myBookPath = bookPath;
		myParagraph = paragraph;
		myText = text;
		myAccessTime = accessTime;
	}

	public long getId() {
		return myId;
	}

	public void setId(long id) {
		myId = id;
	}

	public String getBookPath() {
		return myBookPath;
	}

	public int getParagraph() {
		return myParagraph;
	}

	public String getText() {
		return myText;
	}

	public long getAccessTime() {
		return myAccessTime;
	}

	public void markAsAccessed() {
		myAccessTime = System.currentTimeMillis();
	}
}
