/*
 * Hosts the app's four tab fragments and switches between them with a radio group. onCreate builds
 * the FragmentItem list and shows its first entry. If the launching intent carries a web article
 * id, it then opens the article detail screen on top, and finally it starts an update check. The
 * radio group listener set up in setContentView sends every checked id to showFragment, which
 * shows the item with that id and hides all the others.
 */
package com.garvolix.osword.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.garvolix.osword.R;
import com.garvolix.osword.articledetail.ArticleDetailActivity;
import com.garvolix.osword.base.BaseFragmentActivity;
import com.garvolix.osword.tab.bookshelf.BookShelfFragment;
import com.garvolix.osword.tab.link.LinkFragment;
import com.garvolix.osword.tab.main.MainPageFragment;
import com.garvolix.osword.tab.mine.MineFragment;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity {
    private List<FragmentItem> mFragmentItems;
    /**
     * Intent extra key read by initUriFromWeb. A non-empty value makes this activity open
     * ArticleDetailActivity right after creation.
     */
    public static final String INTENT_WEB_ARTICLEID = "web_article_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragmentItemList();
        initUriFromWeb();
        UmengUpdateAgent.setUpdateOnlyWifi(false); //非Wi-Fi环境也检查更新
        UmengUpdateAgent.update(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        
    }

    private void initUriFromWeb() {
        String articleId = getIntent().getStringExtra(INTENT_WEB_ARTICLEID);
        // Null and empty ids both fail this test, so a normal launch opens only the tab screen.
        if(!TextUtils.isEmpty(articleId)){
            entryArticleDetailActivity(articleId);
        }
    }

    /** 文章详情页 */
    private void entryArticleDetailActivity(String articleId) {
        Intent intent = new Intent(MainActivity.this, ArticleDetailActivity.class);
        intent.putExtra(ArticleDetailActivity.INTENT_ARTICLE_ID, articleId);
        startActivity(intent);
    }

    @Override
    protected View setContentView() {
        View view = View.inflate(this, R.layout.activity_main, null);
        RadioGroup radioGroup = (RadioGroup)view.findViewById(R.id.main_tabs_group);
        radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showFragment(checkedId);
            }
        });
        isShowTitle(false);
        return view;
    }

    private void initFragmentItemList() {
        // Insertion order sets the list index: home 0, bookshelf 1, link 2, mine 3. So get(0)
        // below is the home page fragment.
        mFragmentItems = new ArrayList<FragmentItem>();
        initMainPageFragment();
        initBookShelfFragment();
        initLinkFragment();
        initMineFragment();
        
        addOrShowFragment(R.id.main_add_fragments_layout, mFragmentItems.get(0).getFragment());
    }

    private void initMineFragment() {
        MineFragment mineFragment = MineFragment.newInstance();
        // The tag is the fragment's simple class name, e.g. MineFragment. The id is the tab radio
        // button that selects this fragment.
        FragmentItem fragmentItem = new FragmentItem(R.id.rb_mine, mineFragment, mineFragment.getClass().getSimpleName());
        mFragmentItems.add(fragmentItem);
    }

    private void initLinkFragment() {
        LinkFragment linkFragment = LinkFragment.newInstance();
        FragmentItem fragmentItem = new FragmentItem(R.id.rb_link, linkFragment, linkFragment.getClass().getSimpleName());
        mFragmentItems.add(fragmentItem);
    }

    private void initBookShelfFragment() {
        BookShelfFragment bookShelfFragment = BookShelfFragment.newInstance();
        FragmentItem fragmentItem = new FragmentItem(R.id.rb_bookshelf, bookShelfFragment, bookShelfFragment.getClass().getSimpleName());
        mFragmentItems.add(fragmentItem);
    }

    private void initMainPageFragment() {
        MainPageFragment mainPageFragment = MainPageFragment.newInstance();
        FragmentItem fragmentItem = new FragmentItem(R.id.rb_home, mainPageFragment, mainPageFragment.getClass().getSimpleName());
        mFragmentItems.add(fragmentItem);
    }
    
    /**
     * Walks every item: the one whose radio id equals checkedId goes to addOrShowFragment in the
     * shared container, and each other one goes to hideFragment. If checkedId matches no item, all
     * four are hidden.
     */
    private void showFragment(int checkedId){
        for (FragmentItem fragmentItem: mFragmentItems) {
            if(checkedId == fragmentItem.getResId()){
                addOrShowFragment(R.id.main_add_fragments_layout, fragmentItem.getFragment());
            } else {
                hideFragment(fragmentItem.getFragment());
            }
        }
    }
}
