/*
 * Copies each book bundled under the assets "books" folder into the app's books directory,
 * registers each copied file in the book database, then closes without showing a screen. Copying
 * skips files already present and registering skips names already stored, so repeated launches add
 * nothing twice.
 */
package com.pelnoria.reader.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Bundle;

import com.pelnoria.reader.database.DbDataOperation;
import com.pelnoria.reader.model.Book;
import com.pelnoria.reader.utils.ToolUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.geometerplus.fbreader.Paths;

public class WelcomeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initBooks();
		finish();
	}

	private void addBook(File bookfile) {
		ContentResolver resolver = getContentResolver();
		String bookname = bookfile.getName();
		String bookPath = bookfile.getAbsolutePath();
		Book book = new Book();
		book.setBookName(bookname);
		book.setBookPath(bookPath);
		book.setBookSize(ToolUtils.FormetFileSize(bookfile.length()));
		// Duplicates are found by file name only; an existing row keeps its stored path and size.
		Book existing = DbDataOperation.queryBook(resolver,
				"book_name", bookname);
		if (existing == null) {
			DbDataOperation.insertToBookInfo(resolver, book);
		}
	}

	// 初始化，加载assets中的书籍
	private void initBooks() {
		File booksDir = new File(Paths.BooksDirectoryOption().getValue());
		if (!booksDir.exists())
			booksDir.mkdirs();

		try {
			String[] bookNames = getAssets().list("books");
			for (String bookName : bookNames) {
				File file = new File(booksDir.getAbsolutePath(), bookName);
				if (!file.exists()) {
					InputStream in = getAssets().open(
							"books/" + bookName);
					// Copies in 1 KB chunks until read returns -1.
					byte[] buffer = new byte[1024];
					FileOutputStream out = new FileOutputStream(
							file);
					int count;
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
					out.flush();
					out.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// A second pass registers every file present, including ones copied on earlier launches,
		// and still runs when the copy pass stopped on an IOException.
		try {
			String[] bookNames = getAssets().list("books");
			for (String bookName : bookNames) {
				File file = new File(booksDir.getAbsolutePath(), bookName);
				if (file.exists()) {
					this.addBook(file);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
