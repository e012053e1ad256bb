/*
 * Returns the last_chapter id stored for one book. setArticleId must be called before run. A
 * matching row gives onSuccessed with that column's string. No matching row, or an exception,
 * gives onFailed.
 */
package com.garvolix.osword.db.runnable;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.garvolix.osword.db.DBOperate;

public class QueryLastChapter implements Runnable {

    private Context context;
    private String articleId;
    private RunnableCompleteListener<String> listener;

    public QueryLastChapter(Context context, RunnableCompleteListener<String> listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public void run() {
        // With an empty or null id, run returns without calling either listener method.
        if (!TextUtils.isEmpty(articleId)) {
            Cursor cursor = null;
            // The id is quoted and escaped, so 7 gives book_id='7'.
            String searchStr = "book_id=" + DatabaseUtils.sqlEscapeString(articleId);

            try {
                cursor = DBOperate.getInstance(context).query(
                        "sm_osword_book_table", searchStr);
                if (cursor != null && cursor.moveToFirst()) {
                    String id = cursor.getString(cursor.getColumnIndex("last_chapter"));
                    // onSuccessed runs inside the try, so an exception thrown from it is caught
                    // and followed by onFailed.
                    listener.onSuccessed(id);
                } else {
                    listener.onFailed();
                }
            } catch (Exception e) {
                listener.onFailed();
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
