/*
 * Loads up to three books flagged read_count=1, most recent update_time first, as BookShelfData
 * entries with author, id, title, icon and last chapter id. The row mapping matches
 * QueryBookShelf; only the filter, the order and the limit differ. An empty result gives onFailed,
 * so listeners never receive an empty list.
 */
package com.garvolix.osword.db.runnable;

import android.content.Context;
import android.database.Cursor;

import com.garvolix.osword.db.DBOperate;
import com.garvolix.osword.model.GetBookShelfListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 目前查询最近阅读书籍
 */
public class QueryRecentlyBookShelf implements Runnable {

    private Context context;

    private RunnableCompleteListener<List<GetBookShelfListData.BookShelfData>> listener;

    public QueryRecentlyBookShelf(Context context, RunnableCompleteListener<List<GetBookShelfListData.BookShelfData>> listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        List<GetBookShelfListData.BookShelfData> shelfList = new ArrayList<>();
        Cursor cursor = null;
        // read_count must equal exactly 1, so a row whose count is 0 or 2 is not selected.
        String searchStr = "read_count=1";
        // Descending update_time puts the most recently updated row first.
        String ordDesc = "update_time DESC";
        // Offset 0 and count 3: at most three rows, starting from the newest.
        String limit = "0,3";
        try {
            cursor = DBOperate.getInstance(context).query(
                    "sm_osword_book_table", searchStr, ordDesc, limit);
            if (cursor != null && cursor.moveToFirst()) {
                // do/while keeps the row that moveToFirst already selected.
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
                    shelfData.setLastChapterId(cursor.getString(cursor
                            .getColumnIndex("last_chapter")));

                    shelfList.add(shelfData);
                } while (cursor.moveToNext());
            } else {
                // An empty result ends here, before onSuccessed.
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

        // The list holds between one and three entries at this point.
        listener.onSuccessed(shelfList);
    }

}
