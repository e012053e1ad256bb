/*
 * Reports whether one book is marked as praised, reading the praise_state column of its row. true
 * means the column holds 1. A missing row or a query error gives onFailed rather than false.
 */
package com.garvolix.osword.db.runnable;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.garvolix.osword.db.DBOperate;

public class QueryPraiseState implements Runnable {

    private Context context;
    private RunnableCompleteListener<Boolean> listener;
    private String articleId;

    public QueryPraiseState(Context context, RunnableCompleteListener<Boolean> listener) {
        this.context = context;
        this.listener = listener;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        // An unset id becomes the text "null" through String.valueOf, giving book_id='null'.
        String searchStr = "book_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(getArticleId()));
        // The column name here and the one in getColumnIndex below must match.
        String[] col = new String[]{"praise_state"};

        try {
            cursor = DBOperate.getInstance(context).query(
                    "sm_osword_book_table", col, searchStr, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the value 1 counts as praised; 0 or any other value gives false.
                boolean state = cursor.getInt(cursor.getColumnIndex("praise_state")) == 1;
                // An exception thrown from onSuccessed lands in the catch and also triggers
                // onFailed.
                listener.onSuccessed(state);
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
