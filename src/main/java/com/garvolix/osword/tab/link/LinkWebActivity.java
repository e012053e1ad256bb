/*
 * Shows a web page in a titled screen with a back button and no right button, loading the address
 * from the launching intent once, when the content view is built.
 */
package com.garvolix.osword.tab.link;

import android.view.View;
import android.webkit.WebView;

import com.garvolix.osword.R;
import com.garvolix.osword.main.TitleActivity;

/**
 * 显示链接页面，地址来自 extra "web_url"
 */
public class LinkWebActivity extends TitleActivity {
    @Override
    protected View setContentView() {
        View view = View.inflate(this, R.layout.activity_link_web, null);
        setDefaultBackBtn();
        isShowRightBtn(false);
        setTitleText(R.string.link_title);

        WebView webView = (WebView) view.findViewById(R.id.webview);
        webView.loadUrl(getIntent().getStringExtra("web_url"));
        return view;
    }
}
