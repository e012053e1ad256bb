/*
 * Lists the collected books of one kind. setFlag chooses voice books ("1") or non-voice books (any
 * other value), and run selects rows with collection=1 and the matching voice value, mapping each
 * row to CollectionData. Unlike the shelf queries, an empty result still goes to onSuccessed as an
 * empty list. onFailed is used only when the query throws. setFlag must be called before run,
 * because run calls equals on the flag.
 */
package com.garvolix.osword.db.runnable;

import android.content.Context;
import android.database.Cursor;

import com.garvolix.osword.db.DBOperate;
import com.garvolix.osword.model.GetCollectionListData;

import java.util.ArrayList;
import java.util.List;

public class QueryCollectionList implements Runnable {

    private Context context;
    private RunnableCompleteListener<List<GetCollectionListData.CollectionData>> listener;
    private String flag;

    public QueryCollectionList(Context context, RunnableCompleteListener<List<GetCollectionListData.CollectionData>> listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public void run() {
        List<GetCollectionListData.CollectionData> list = new ArrayList<>();
        Cursor cursor = null;

        // Only the exact string "1" selects voice books; "0", "2" or "true" all select non-voice
        // books.
        boolean isVoice = flag.equals("1");
        // For example, flag "1" gives collection=1 AND voice=1. The literals 1 and 0 are compared
        // directly with the stored voice column, which SaveBookBrief fills from BookType ordinals.
        String searchStr = "collection=1" + " AND " + "voice=" + (isVoice ? 1 : 0);
        try {
            cursor = DBOperate.getInstance(context).query(
                    "sm_osword_book_table", searchStr);
            // An empty cursor skips the loop and falls through to onSuccessed with an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    GetCollectionListData.CollectionData collectionData = new GetCollectionListData.CollectionData();
                    collectionData.setArticleAuthor(cursor
                            .getString(cursor
                                    .getColumnIndex("book_author")));
                    collectionData.setImagePath(cursor
                            .getString(cursor
                                    .getColumnIndex("book_icon_url")));
                    collectionData.setArticleId(cursor
                            .getString(cursor
                                    .getColumnIndex("book_id")));
                    collectionData.setArticleTitle(cursor
                            .getString(cursor
                                    .getColumnIndex("book_name")));
                    // introduce is the only field here that the shelf queries do not map.
                    collectionData
                            .setArticleIntroduction(cursor
                                    .getString(cursor
                                            .getColumnIndex("introduce")));
                    list.add(collectionData);
                } while (cursor.moveToNext());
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
        // The list may be empty; this is the only success path.
        listener.onSuccessed(list);
    }

}
