/*
 * Inserts one HomeArticleData as a row marked for home display and stamps create_time with the
 * current time, which QueryHomeArticleList orders by. Unlike SaveBookBrief, no existence check is
 * made before the insert. setData must be called before run. Null data or a failed insert gives
 * onFailed.
 */
package com.garvolix.osword.db.runnable;

import android.content.ContentValues;
import android.content.Context;

import com.garvolix.osword.db.DBConst;
import com.garvolix.osword.db.DBOperate;
import com.garvolix.osword.model.HomeArticleListData;

public class SaveHomeArticle implements Runnable {

    private RunnableCompleteListener<HomeArticleListData.HomeArticleData> listener;
    private HomeArticleListData.HomeArticleData data;
    private Context context;

    public SaveHomeArticle(Context context, RunnableCompleteListener<HomeArticleListData.HomeArticleData> listener) {
        this.context = context;
        this.listener = listener;
    }

    public HomeArticleListData.HomeArticleData getData() {
        return data;
    }

    public void setData(HomeArticleListData.HomeArticleData data) {
        this.data = data;
    }

    @Override
    public void run() {
        if (data == null) {
            listener.onFailed();
        } else {
            ContentValues values = new ContentValues();
            values.put("book_id", data.getArticleId());
            values.put("book_author", data.getArticleAuthor());
            values.put("book_icon_url", data.getImagePath());
            values.put("book_name", data.getArticleTitle());
            values.put("book_type", data.getLableName());
            values.put("introduce", data.getArticleIntroduce());
            // img_author and praise_num are written here but not by SaveBookBrief.
            values.put("img_author", data.getImageAuthor());

            values.put("praise_num", data.getPraiseNumber());
            // home_show comes from DBConst.HOME_SHOW, while QueryHomeArticleList selects rows with
            // home_show=1.
            values.put("home_show", DBConst.HOME_SHOW);
            values.put("click_num", data.getClickNum());
            // Milliseconds since the epoch. Because the home query sorts ascending, a row saved at
            // 1000 ms is listed before one saved at 2000 ms.
            values.put("create_time", System.currentTimeMillis());

            // The boolean result of insert decides between onSuccessed and onFailed.
            boolean result = DBOperate.getInstance(context).insert("sm_osword_book_table", values);
            if (result) {
                listener.onSuccessed(data);
            } else {
                listener.onFailed();
            }
        }

    }

}
