/*
 * Loads the books marked for the home page (home_show=1), oldest create_time first and at most
 * five of them, maps each row to HomeArticleData and passes the list to the listener. The rows are
 * written by SaveHomeArticle, which sets home_show from DBConst.HOME_SHOW and sets create_time
 * from the clock. An empty result is reported through onFailed, not as an empty list.
 */
package com.garvolix.osword.db.runnable;

import android.content.Context;
import android.database.Cursor;

import com.garvolix.osword.db.DBOperate;
import com.garvolix.osword.model.HomeArticleListData;

import java.util.ArrayList;
import java.util.List;

public class QueryHomeArticleList implements Runnable {

    private RunnableCompleteListener<List<HomeArticleListData.HomeArticleData>> listener;

    private Context mContext;

    public QueryHomeArticleList(Context context, RunnableCompleteListener<List<HomeArticleListData.HomeArticleData>> listener) {
        this.listener = listener;
        mContext = context;
    }

    @Override
    public void run() {
        List<HomeArticleListData.HomeArticleData> articleList = new ArrayList<>();

        Cursor cursor = null;
        String searchStr = "home_show=1";
        // Ascending creation time puts the earliest saved articles first, so with the limit below
        // any articles beyond the fifth oldest are not returned.
        String ordAsc = "create_time ASC";
        // In SQLite's LIMIT syntax, "0,5" means offset 0 and count 5: skip no rows and return at
        // most five.
        String limit = "0,5";
        try {
            cursor = DBOperate.getInstance(mContext).query(
                    "sm_osword_book_table", searchStr, ordAsc, limit);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HomeArticleListData.HomeArticleData articleData = new HomeArticleListData.HomeArticleData();

                    articleData.setArticleAuthor(cursor.getString(cursor
                            .getColumnIndex("book_author")));
                    articleData
                            .setArticleIntroduce(cursor
                                    .getString(cursor
                                            .getColumnIndex("introduce")));
                    articleData.setImagePath(cursor
                            .getString(cursor
                                    .getColumnIndex("book_icon_url")));
                    articleData.setArticleId(cursor.getString(cursor
                            .getColumnIndex("book_id")));
                    articleData.setArticleTitle(cursor.getString(cursor
                            .getColumnIndex("book_name")));

                    // book_type becomes the label name here, while QueryArticleDetail reads the
                    // same column as the series.
                    articleData.setLableName(cursor.getString(cursor
                            .getColumnIndex("book_type")));
                    // praise_num is read as an int count; SaveHomeArticle writes it from
                    // getPraiseNumber.
                    articleData.setPraiseNumber(cursor.getInt(cursor
                            .getColumnIndex("praise_num")));
                    articleData
                            .setImageAuthor(cursor
                                    .getString(cursor
                                            .getColumnIndex("img_author")));
                    articleList.add(articleData);
                } while (cursor.moveToNext());
            } else {
                // An empty home list ends here instead of reaching onSuccessed.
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


        // The list holds between one and five entries at this point.
        listener.onSuccessed(articleList);
    }

}
