/*
 * One book row as the reader stores it: name, file path and size, all strings, with the size kept
 * as text rather than a number.
 */
package com.pelnoria.reader.model;

/**
 * 书架上的一本书（book_info 表的一行）
 */
public class Book {
	private String bookName;
	private String bookPath;
	private String bookSize;

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getBookPath() {
		return bookPath;
	}

	public void setBookPath(String bookPath) {
		this.bookPath = bookPath;
	}

	public String getBookSize() {
		return bookSize;
	}

	public void setBookSize(String bookSize) {
		this.bookSize = bookSize;
	}
}
