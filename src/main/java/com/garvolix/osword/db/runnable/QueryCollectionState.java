/*
 * Looks up whether one book is marked as collected and reports true or false. A missing row or a
 * query error gives onFailed instead, so false always means the row exists with a collection value
 * other than 1.
 */
package com.garvolix.osword.db.runnable;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.garvolix.osword.db.DBOperate;

public class QueryCollectionState implements Runnable {

    private Context context;
    private RunnableCompleteListener<Boolean> listener;
    private String articleId;

    public QueryCollectionState(Context context, RunnableCompleteListener<Boolean> listener) {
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
        // String.valueOf turns an unset id into the text "null", so run then queries
        // book_id='null' instead of throwing.
        String searchStr = "book_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(getArticleId()));

        try {
            cursor = DBOperate.getInstance(context).query(
                    "sm_osword_book_table", searchStr);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the value 1 counts as collected.
                boolean state = cursor.getInt(cursor.getColumnIndex("collection")) == 1;
                // onSuccessed runs inside the try, so an exception thrown from it is caught and
                // followed by onFailed.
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
