/*
 * Saves a list of BookBriefData through DBWork.saveBookBrief inside one transaction on the shared
 * DBOperate instance. The list is handed back to the listener on success. A null or empty list
 * gives onFailed without touching the database, and null entries inside the list are skipped.
 */
package com.garvolix.osword.db.runnable;

import android.content.Context;

import com.garvolix.osword.db.DBOperate;
import com.garvolix.osword.db.DBWork;
import com.garvolix.osword.model.BookBriefData;

import java.util.List;

public class SaveBookBriefList implements Runnable {

    private Context context;
    private List<BookBriefData> list;

    private RunnableCompleteListener<List<BookBriefData>> listener;

    public SaveBookBriefList(Context context, RunnableCompleteListener<List<BookBriefData>> listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<BookBriefData> getList() {
        return list;
    }

    public void setList(List<BookBriefData> list) {
        this.list = list;
    }

    @Override
    public void run() {
        if (list == null || list.size() == 0) {
            listener.onFailed();
        } else {
            // beginTransaction comes before the try, so the endTransaction in finally runs only
            // once a transaction has been opened.
            DBOperate.getInstance(context).beginTransaction();
            try {
                for (BookBriefData brief : list) {
                    if (brief != null) {
                        DBWork.saveBookBrief(context, brief);
                    }
                }
                // The transaction is marked successful only after every entry has been saved. An
                // exception before this point skips the mark, so endTransaction closes the batch
                // unmarked.
                DBOperate.getInstance(context).setTransactionSuccessful();
                // onSuccessed runs before endTransaction in finally, while the transaction is
                // still open; an exception from it is caught and reported through onFailed.
                listener.onSuccessed(list);
            } catch (Exception e) {
                listener.onFailed();
                e.printStackTrace();
            } finally {
                DBOperate.getInstance(context).endTransaction();
            }
        }

    }
}
