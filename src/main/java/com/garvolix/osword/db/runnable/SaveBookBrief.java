/*
 * Inserts one BookBriefData as a new row in sm_osword_book_table, unless DBWork.isArticleExist
 * already finds its book id. setData must be called before run. Null data or a failed insert gives
 * onFailed. When the book already exists, run returns without calling the listener.
 */
package com.garvolix.osword.db.runnable;

import android.content.ContentValues;
import android.content.Context;

import com.garvolix.osword.db.DBOperate;
import com.garvolix.osword.db.DBWork;
import com.garvolix.osword.model.BookBriefData;

public class SaveBookBrief implements Runnable {

    private Context context;
    private BookBriefData data;
    private RunnableCompleteListener<BookBriefData> listener;

    public SaveBookBrief(Context context, RunnableCompleteListener<BookBriefData> listener) {
        this.context = context;
        this.listener = listener;
    }

    public BookBriefData getData() {
        return data;
    }

    public void setData(BookBriefData data) {
        this.data = data;
    }

    @Override
    public void run() {
        if (data == null) {
            listener.onFailed();
        } else {
            if (!DBWork.isArticleExist(context, data.getBookId())) {
                // Only the brief columns are written; the collection, shelf, praise and home
                // columns are not set here.
                ContentValues values = new ContentValues();
                values.put("book_id", data.getBookId());
                values.put("book_author", data.getBookAuthor());
                values.put("book_icon_url", data.getBookIcon());
                values.put("book_name", data.getBookName());
                values.put("book_type", data.getContentType());
                values.put("introduce", data.getBookBrief());
                // The type is stored as its ordinal, which the query classes compare with
                // BookType.VOICE.ordinal(); reordering BookType changes the meaning of rows
                // already stored.
                values.put("voice", data.getBookType().ordinal());

                // insert returns a boolean, and false is reported as onFailed.
                boolean result = DBOperate.getInstance(context).insert(
                        "sm_osword_book_table", values);
                if (result) {
                    listener.onSuccessed(data);
                } else {
                    listener.onFailed();
                }
            }
        }
    }

}
