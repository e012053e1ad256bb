package com.pelnoria.reader.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.pelnoria.reader.model.Book;

/**
 * Reads and writes book rows through BookProvider's uri, mapping the three text columns to and
 * from the model Book.
 */
public class DbDataOperation {

	/**
	 * 按某一列查找书籍，没有时返回 null
	 */
	public static Book queryBook(ContentResolver resolver, String column, String value) {
		// The column name is pasted into the selection and only the value is bound, so column must
		// name one of the table's columns.
		Cursor cursor = resolver.query(BookProvider.BOOK_INFO_URI, null, column + "=?",
				new String[] { value }, null);
		Book book = null;
		if (cursor.moveToFirst()) {
			book = new Book();
			book.setBookName(cursor.getString(cursor.getColumnIndex("book_name")));
			book.setBookPath(cursor.getString(cursor.getColumnIndex("book_path")));
			book.setBookSize(cursor.getString(cursor.getColumnIndex("book_size")));
		}
		cursor.close();
		return book;
	}

	public static void insertToBookInfo(ContentResolver resolver, Book book) {
		ContentValues values = new ContentValues();
		values.put("book_name", book.getBookName());
		values.put("book_path", book.getBookPath());
		values.put("book_size", book.getBookSize());
		// There is no check for an existing row, so inserting the same book twice gives two rows
		// and queryBook returns only one of them.
		resolver.insert(BookProvider.BOOK_INFO_URI, values);
	}
}
