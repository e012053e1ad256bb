/*
 * Reads one book row by bookId, maps it into a BookBriefData and reports it to the listener,
 * including whether it is a voice or a text book. A missing row is not treated as a failure:
 * onSuccessed receives the BookBriefData as freshly constructed. Only an empty id or an exception
 * during the query leads to onFailed.
 */
package com.garvolix.osword.db.runnable;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.garvolix.osword.db.DBOperate;
import com.garvolix.osword.model.BookBriefData;

public class QueryBookBrief implements Runnable {

    private Context context;
    private String bookId;
    private RunnableCompleteListener<BookBriefData> listener;

    public QueryBookBrief(Context context, RunnableCompleteListener<BookBriefData> listener) {
        this.context = context;
        this.listener = listener;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public void run() {
        BookBriefData data = new BookBriefData();
        if (TextUtils.isEmpty(bookId)) {
            listener.onFailed();
        } else {
            Cursor cursor = null;
            // The id is quoted and escaped, so abc gives book_id='abc'.
            String searchStr = "book_id=" + DatabaseUtils.sqlEscapeString(bookId);
            try {
                cursor = DBOperate.getInstance(context).query("sm_osword_book_table", searchStr);
                if (cursor != null && cursor.moveToFirst()) {
                    data.setBookAuthor(cursor.getString(cursor.getColumnIndex("book_author")));
                    data.setBookBrief(cursor.getString(cursor.getColumnIndex("introduce")));
                    data.setBookIcon(cursor.getString(cursor.getColumnIndex("book_icon_url")));
                    data.setBookId(cursor.getString(cursor.getColumnIndex("book_id")));
                    data.setBookName(cursor.getString(cursor.getColumnIndex("book_name")));
                    int type = cursor.getInt(cursor.getColumnIndex("voice"));
                    // Any value other than VOICE's ordinal falls back to TEXT, including a value
                    // from an enum constant that is not VOICE.
                    data.setBookType(type == BookBriefData.BookType.VOICE.ordinal() ? BookBriefData.BookType.VOICE : BookBriefData.BookType.TEXT);
                    data.setContentType(cursor.getString(cursor.getColumnIndex("book_type")));
                }
            } catch (Exception e) {
                listener.onFailed();
                e.printStackTrace();
                return;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached both when a row was mapped and when the cursor was empty.
            listener.onSuccessed(data);
        }
    }

}
