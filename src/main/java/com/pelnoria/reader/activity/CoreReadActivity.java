/*
 * Shows a book as plain text. The launching intent carries either a file path as its data, or a
 * serialized book and bookmark under the two extras. The text shown starts at the bookmark's
 * paragraph. The table-of-contents link passes the same book and current bookmark to
 * TocMarkActivity under the same keys.
 */
package com.pelnoria.reader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelnoria.reader.R;

import java.util.List;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.book.SerializerUtil;

/**
 * 阅读页面：打开 android.easyreader.action.VIEW 传来的文件，或从书签处打开一本书
 */
public class CoreReadActivity extends Activity {
	/**
	 * TocFragment reads the book under this same literal string, so the two must stay equal.
	 */
	private static final String BOOK_KEY = "esayreader.book";
	private static final String BOOKMARK_KEY = "esayreader.bookmark";

	private Book mBook;
	private Bookmark mBookmark;

	public static void openBookActivity(Context context, Book book, Bookmark bookmark) {
		Intent intent = new Intent(context, CoreReadActivity.class);
		intent.putExtra(BOOK_KEY, SerializerUtil.serialize(book));
		intent.putExtra(BOOKMARK_KEY, SerializerUtil.serialize(bookmark));
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.core_main);
		Intent intent = getIntent();
		// A file path wins, and a book opened this way has no bookmark, so reading starts at the
		// first paragraph.
		if (intent.getData() != null) {
			mBook = new Book(intent.getData().getPath());
		} else {
			mBook = SerializerUtil.deserializeBook(intent.getStringExtra(BOOK_KEY));
			mBookmark = SerializerUtil.deserializeBookmark(intent.getStringExtra(BOOKMARK_KEY));
		}
		List<String> paragraphs = mBook.getParagraphs();
		// 没有书签时从头开始读，当前位置即第一段
		if (mBookmark == null) {
			mBookmark = new Bookmark(mBook, 0, paragraphs.isEmpty() ? "" : paragraphs.get(0));
		}
		((TextView) findViewById(R.id.read_book_name_tv)).setText(mBook.getTitle());
		// Clamped, so a bookmark past the end shows nothing: with 5 paragraphs and a bookmark at
		// 7, start is 5 and the subList is empty.
		int start = Math.min(mBookmark.getParagraph(), paragraphs.size());
		((TextView) findViewById(R.id.main_view)).setText(TextUtils.join("\n\n",
				paragraphs.subList(start, paragraphs.size())));
		findViewById(R.id.read_book_toc_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent toc = new Intent(CoreReadActivity.this, TocMarkActivity.class);
				toc.putExtra(BOOK_KEY, SerializerUtil.serialize(mBook));
				toc.putExtra(BOOKMARK_KEY, SerializerUtil.serialize(mBookmark));
				startActivity(toc);
			}
		});
	}
}
