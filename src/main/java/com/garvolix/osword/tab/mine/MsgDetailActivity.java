/*
 * Shows one message: the title bar takes the title extra, and a WebView loads the HttpConfig
 * server address followed by "/app/message/" and the id extra. Callers must put both INTENT_MSG_ID
 * and INTENT_MSG_TITLE into the starting intent.
 */
package com.garvolix.osword.tab.mine;

import android.view.View;
import android.webkit.WebView;

import com.garvolix.lib.http.HttpConfig;
import com.garvolix.osword.R;
import com.garvolix.osword.main.TitleActivity;

public class MsgDetailActivity extends TitleActivity {
    public static final String INTENT_MSG_ID = "msg_id";
    public static final String INTENT_MSG_TITLE = "msg_title";

    @Override
    protected View setContentView() {
        View view = View.inflate(this, R.layout.activity_msg_detail, null);
        setDefaultBackBtn();
        isShowRightBtn(false);
        
        setTitleText(getMsgTitle());
        
        WebView webView = (WebView) view.findViewById(R.id.webview);
        String url = getMsgUrl();
        webView.loadUrl(url);
        
        return view;
    }
    
    private String getMsgTitle() {
        return getIntent().getStringExtra(INTENT_MSG_TITLE);
    }
    
    private String getMsgUrl() {
        String id = getIntent().getStringExtra(INTENT_MSG_ID);
        
        // For example, id "42" loads the server address plus "/app/message/42"; a missing id extra
        // is joined in as the text "null".
        return HttpConfig.getInstance().getServerAddress() + "/app/message/" + id;
    }
}
