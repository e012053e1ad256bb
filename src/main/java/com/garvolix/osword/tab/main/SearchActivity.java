/*
 * Screen where the user searches articles by keyword: the text field switches the one button
 * between cancel and search, and pressing it either closes the screen when the text is empty or
 * sends a single search request. Results go to SearchAdapter, and the empty layout is shown when
 * the request fails or returns nothing. Tapping a row opens that article's details, and the empty
 * layout's button opens the book store. Each request asks for page mPage with PAGE_SIZE items, and
 * nothing in this class changes mPage.
 */
package com.garvolix.osword.tab.main;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.osword.R;
import com.garvolix.osword.articledetail.ArticleDetailActivity;
import com.garvolix.osword.bookstore.BookStoreActivity;
import com.garvolix.osword.main.TitleActivity;
import com.garvolix.osword.model.SearchResultData;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.SearchResultListCmd;
import com.garvolix.osword.network.request.SearchResultListComplete;

import java.util.List;

public class SearchActivity extends TitleActivity {

    /**
     * Sent as "num", the number of results requested per page.
     */
    private static final int PAGE_SIZE = 20;

    private EditText mSearchEt;
    private TextView mSearchBtn;
    private ListView mListView;
    private SearchAdapter mAdapter;
    private RelativeLayout mEmptyLayout;

    /**
     * Sent as "page"; it starts at 1.
     */
    private int mPage = 1;

    @Override
    protected View setContentView() {
        View view = View.inflate(this, R.layout.activity_search, null);
        initView(view);
        // Hides the title bar that TitleActivity provides.
        isShowTitle(false);
        return view;
    }

    private void initView(View view) {
        mSearchEt = (EditText) view.findViewById(R.id.search_et);
        mSearchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so the button label always matches whether the field is
                // empty, the same test actionSearchBtn uses to choose between closing and
                // searching.
                updateSearchBtn(s);
            }
        });
        mSearchBtn = (TextView) view.findViewById(R.id.search_btn);
        mSearchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                actionSearchBtn();
            }
        });
        mListView = (ListView) view.findViewById(R.id.listview);
        mAdapter = new SearchAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // SearchAdapter returns the position as the item id, so id indexes its list
                // directly; negative ids are skipped.
                if (id >= 0) {
                    SearchResultData.SearchArticle article = mAdapter.getItem((int) id);
                    entryArticleDetailActivity(article);
                }
            }
        });
        mEmptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        Button emptyBtn = (Button) view.findViewById(R.id.wait_btn);
        emptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryBookStoreActivity();
            }
        });
    }

    private void entryArticleDetailActivity(SearchResultData.SearchArticle article) {
        if (article != null) {
            Intent i = new Intent(this, ArticleDetailActivity.class);
            i.putExtra(ArticleDetailActivity.INTENT_ARTICLE_ID, article.getArticleId());
            startActivity(i);
        }
    }

    private void updateEmptyLayout(boolean isShow) {
        mEmptyLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Finishes this screen after starting the book store, so going back does not return to the
     * empty search.
     */
    private void entryBookStoreActivity() {
        Intent i = new Intent(this, BookStoreActivity.class);
        startActivity(i);
        finish();
    }

    private void updateSearchBtn(Editable s) {
        String content = s.toString();
        if (TextUtils.isEmpty(content)) {
            mSearchBtn.setText(R.string.btn_cancel);
        } else {
            mSearchBtn.setText(R.string.btn_search);
        }
    }

    /**
     * Empty text means the button shows cancel, so a press closes the screen instead of searching.
     */
    private void actionSearchBtn() {
        String content = mSearchEt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            finish();
        } else {
            httpSearchRequest();
        }
    }

    private void httpSearchRequest() {
        HttpCommand httpCmd = newHttpSearchCmd();
        httpCmd.execute();
    }

    /**
     * Reads the keyword when called, so the request carries the text present at the button press,
     * with page=1 and num=20 here.
     */
    public RequestParameters getSearchParams() {
        String keyword = mSearchEt.getText().toString();
        RequestParameters parameters = new RequestParameters();
        parameters.put("word", keyword);
        parameters.put("page", String.valueOf(mPage));
        parameters.put("num", String.valueOf(PAGE_SIZE));
        return parameters;
    }

    private HttpCommand newHttpSearchCmd() {
        RequestParameters parameters = getSearchParams();
        HttpCommand httpCmd = SearchResultListCmd.create(this, parameters);
        ICompleteListener completeListener = new SearchResultListComplete(this,
                new Handler(), new SuccessRunnable(), new FailedRunnable(), true);
        httpCmd.setCompleteListener(completeListener);
        return httpCmd;
    }

    private class SuccessRunnable extends
            AbsBaseRefreshUiRunnable<IModelBinding<SearchResultData, ?>> {

        @Override
        public void run() {
            IModelBinding<?, ?> modelBinding = getBinding();
            // Get the data to re-fill the view.
            SearchResultData showData = (SearchResultData) modelBinding.getDisplayData();
            List<SearchResultData.SearchArticle> list = showData.getDataList();

            // A null or empty list shows the empty layout without touching the adapter, so rows
            // from an earlier search stay in it.
            if (list == null || list.size() == 0) {
                updateEmptyLayout(true);
            } else {
                updateEmptyLayout(false);
                updateAdapter(showData.getDataList());
            }

        }
    }

    /**
     * Any failure is shown the same way as an empty result.
     */
    private class FailedRunnable extends AbsBaseRefreshUiRunnable<IModelBinding<String, ?>> {

        @Override
        public void run() {
            updateEmptyLayout(true);
        }
    }

    /**
     * Replaces the adapter's list and redraws; SearchAdapter.setDataList ignores a null list.
     */
    private void updateAdapter(List<SearchResultData.SearchArticle> list) {
        mAdapter.setDataList(list);
        mAdapter.notifyDataSetChanged();
    }
}
