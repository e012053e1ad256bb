/*
 * Loads one book row from sm_osword_book_table by articleId, copies its columns into an
 * ArticleDetailData, then adds the chapter list from DBWork.getChapterList and passes the result
 * to the listener. setArticleId must be called before run. Only the first matching row is used. An
 * empty id, no matching row or an exception during the query calls onFailed and returns before the
 * chapter lookup.
 */
package com.garvolix.osword.db.runnable;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.garvolix.osword.db.DBOperate;
import com.garvolix.osword.db.DBWork;
import com.garvolix.osword.model.ArticleDetailData;
import com.garvolix.osword.model.BookBriefData;

import java.util.List;

public class QueryArticleDetail implements Runnable {

    private Context context;
    private RunnableCompleteListener<ArticleDetailData> listener;
    private String articleId;

    public QueryArticleDetail(Context context, RunnableCompleteListener<ArticleDetailData> listener) {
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
        ArticleDetailData detailData = new ArticleDetailData();
        if (TextUtils.isEmpty(articleId)) {
            listener.onFailed();
        } else {
            Cursor cursor = null;
            // sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so 12
            // gives book_id='12' and O'Neil gives book_id='O''Neil'.
            String searchStr = "book_id=" + DatabaseUtils.sqlEscapeString(articleId);
            try {
                cursor = DBOperate.getInstance(context).query(
                        "sm_osword_book_table", searchStr);
                // Only the first row is read; any further rows with the same book_id are ignored.
                if (cursor != null && cursor.moveToFirst()) {
                    detailData.setArticleAuthor(cursor.getString(cursor
                            .getColumnIndex("book_author")));
                    detailData.setArtIntroduce(cursor.getString(cursor
                            .getColumnIndex("introduce")));
                    detailData.setImagePath(cursor.getString(cursor
                            .getColumnIndex("book_icon_url")));
                    detailData.setArticleId(cursor.getString(cursor
                            .getColumnIndex("book_id")));
                    detailData.setArticleTitle(cursor.getString(cursor
                            .getColumnIndex("book_name")));
                    detailData.setSeries(cursor.getString(cursor
                            .getColumnIndex("book_type")));
                    detailData
                            .setImageAuthor(cursor.getString(cursor.getColumnIndex("img_author")));
                    // collection is an integer flag; only the value 1 counts as collected, and 0
                    // or any other value gives false.
                    detailData.setCollectionState(cursor.getInt(cursor.getColumnIndex("collection")) == 1);
                    // voice holds a BookType ordinal, the form SaveBookBrief writes, so comparing
                    // it with VOICE.ordinal() recovers the type.
                    detailData.setVoice(cursor.getInt(cursor.getColumnIndex("voice")) == BookBriefData.BookType.VOICE.ordinal());
                    detailData.setArticleHotClick(cursor.getInt(cursor.getColumnIndex("click_num")));
                } else {
                    // Returning here skips the chapter lookup and onSuccessed; the finally block
                    // still closes the cursor.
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
            // Chapters are fetched only after the finally block has closed the book cursor, and
            // this call sits outside the try.
            List<ArticleDetailData.ArticleChapterData> list = DBWork.getChapterList(context,
                    articleId);
            detailData.setChapterList(list);

            listener.onSuccessed(detailData);
        }
    }

}
