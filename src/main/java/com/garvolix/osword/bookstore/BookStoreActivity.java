/*
 * Shows the bookstore's top-level menu as a fixed list of five entries built from local resources,
 * and opens the matching screen when one is tapped. setContentView builds the view, fills the
 * adapter from createBookStore and wires the click listener. Each entry carries both its target
 * Activity class and its StoreType, and entryBookBriefActivity passes the type on as an Intent
 * extra. Four entries lead to BookStoreBriefActivity and the series entry leads to SeriesActivity.
 */
package com.garvolix.osword.bookstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.lib.view.pulltorefresh.PullToRefreshListView;
import com.garvolix.osword.R;
import com.garvolix.osword.bookstore.adapter.BookStoreAdapter;
import com.garvolix.osword.bookstore.model.BookStoreData;
import com.garvolix.osword.main.TitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 书店主页面的Activity
 */
public class BookStoreActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected View setContentView() {
        View parent = View.inflate(this, R.layout.activity_bookstore, null);
        
        PullToRefreshListView plvListView = (PullToRefreshListView) parent
                .findViewById(R.id.listview);
        ListView listView = plvListView.getRefreshableView();
        // With all three loading modes off, the pull-to-refresh widget acts only as a list
        // container, since the list comes from local resources and is never reloaded.
        plvListView.setPullLoadEnabled(false);
        plvListView.setScrollLoadEnabled(false);
        plvListView.setPullRefreshEnabled(false);
        
        BookStoreAdapter adapter = new BookStoreAdapter(this);
        adapter.setDataList(createBookStore());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The adapter is read back from the AdapterView, and getItem returns the typed
                // BookStoreData at the clicked position, so the tap maps straight to an entry of
                // createBookStore's list.
                BookStoreAdapter adapter = (BookStoreAdapter) parent.getAdapter();
                BookStoreData bsData = adapter.getItem(position);
                entryBookBriefActivity(bsData);
            }
            
        });
        
        setDefaultBackBtn();
        setDefaultRightBtn();
        setTitleText(R.string.bookstore_title);
        return parent;
    }

    /**
     * 通过本地常量数据构建listview的数据源
     */
    private List<BookStoreData> createBookStore() {
        // The order of the add calls is the display order: detective, society, ranking, series,
        // voice. The series entry differs from the others only in targeting SeriesActivity instead
        // of BookStoreBriefActivity.
        List<BookStoreData> list = new ArrayList<BookStoreData>();
        BookStoreData detective = new BookStoreData(R.drawable.icon_bookstore_detective, 
                getString(R.string.bookstore_detective_title),
                getString(R.string.bookstore_detective_des), 
                BookStoreData.StoreType.DETECTIVE, 
                BookStoreBriefActivity.class);
        list.add(detective);
        BookStoreData society = new BookStoreData(R.drawable.icon_bookstore_social_stories, 
                getString(R.string.bookstore_society_title),
                getString(R.string.bookstore_society_des), 
                BookStoreData.StoreType.SOCIETY, 
                BookStoreBriefActivity.class);
        list.add(society);
        BookStoreData ranklist = new BookStoreData(R.drawable.icon_bookstore_ranking, 
                getString(R.string.bookstore_ranklist_title),
                getString(R.string.bookstore_ranklist_des), 
                BookStoreData.StoreType.RANKLIST, 
                BookStoreBriefActivity.class);
        list.add(ranklist);
        BookStoreData series = new BookStoreData(R.drawable.icon_bookstore_series, 
                getString(R.string.bookstore_series_title),
                getString(R.string.bookstore_series_des), 
                BookStoreData.StoreType.SERIES, 
                SeriesActivity.class);
        list.add(series);
        BookStoreData voice = new BookStoreData(R.drawable.icon_bookstore_sound, 
                getString(R.string.bookstore_voice_title),
                getString(R.string.bookstore_voice_des), 
                BookStoreData.StoreType.VOICE, 
                BookStoreBriefActivity.class);
        list.add(voice);
        return list;
    }
    
    /**
     * Null data is ignored. The type extra is keyed by BookStoreBriefActivity.INTENT_BS_TYPE even
     * when the target is SeriesActivity; BookStoreBriefActivity reads it back with
     * getSerializableExtra to pick its pager adapter and title.
     */
    private void entryBookBriefActivity(BookStoreData data) {
        if (data != null) {
            Intent i = new Intent(this, data.getClazz());
            i.putExtra(BookStoreBriefActivity.INTENT_BS_TYPE, data.getType());
            startActivity(i);
        }
    }
}
