/*
 * Lists every book flagged book_shelf=1 as BookShelfData entries holding author, id, title, icon
 * and last chapter id, and passes the list to the listener. An empty result goes to onFailed
 * rather than arriving as an empty list. onFailed therefore covers both an empty shelf and a query
 * error.
 */
package com.garvolix.osword.db.runnable;

import android.content.Context;
import android.database.Cursor;

import com.garvolix.osword.db.DBOperate;
import com.garvolix.osword.model.GetBookShelfListData;

import java.util.ArrayList;
import java.util.List;

public class QueryBookShelf implements Runnable {

    private Context context;

    private RunnableCompleteListener<List<GetBookShelfListData.BookShelfData>> listener;

    public QueryBookShelf(Context context, RunnableCompleteListener<List<GetBookShelfListData.BookShelfData>> listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        List<GetBookShelfListData.BookShelfData> shelfList = new ArrayList<>();
        Cursor cursor = null;
        // Literal condition; no value in it needs escaping.
        String searchStr = "book_shelf=1";
        try {
            cursor = DBOperate.getInstance(context).query(
                    "sm_osword_book_table", searchStr);
            if (cursor != null && cursor.moveToFirst()) {
                // The loop is do/while because moveToFirst has already placed the cursor on the
                // first row; a plain while on moveToNext would skip that row.
                do {
                    GetBookShelfListData.BookShelfData shelfData = new GetBookShelfListData.BookShelfData();
                    shelfData.setArticleAuthor(cursor.getString(cursor
                            .getColumnIndex("book_author")));
                    shelfData.setArticleId(cursor.getString(cursor
                            .getColumnIndex("book_id")));
                    shelfData.setArticleTitle(cursor.getString(cursor
                            .getColumnIndex("book_name")));
                    shelfData.setImagePath(cursor.getString(cursor
                            .getColumnIndex("book_icon_url")));
                    // last_chapter is read as a string id, the same column that QueryLastChapter
                    // returns.
                    shelfData.setLastChapterId(cursor.getString(cursor
                            .getColumnIndex("last_chapter")));

                    shelfList.add(shelfData);
                } while (cursor.moveToNext());
            } else {
                // An empty shelf ends here, before onSuccessed.
                listener.onFailed();
                return;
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

        // Only reached with at least one entry, because the empty case returned above.
        listener.onSuccessed(shelfList);
    }

}
