/*
 * Collects feedback text and a contact entry and sends them to the server. The commit button in
 * the title bar runs commitFeedback, which checks both fields. Only then does it build a
 * FeedBackCmd with the two values as parameters and attach a FeedBackComplete listener. On success
 * a toast is shown and the screen closes; failures go to CommonFailedRunnable.
 */
package com.garvolix.osword.tab.mine.setting;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.osword.R;
import com.garvolix.osword.main.TitleActivity;
import com.garvolix.osword.model.FeedBackData;
import com.garvolix.osword.network.base.CommonFailedRunnable;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.FeedBackCmd;
import com.garvolix.osword.network.request.FeedBackComplete;

public class FeedBackActivity extends TitleActivity {
    private EditText mInputEt;
    private EditText mContactEt;
    
    @Override
    protected View setContentView() {
        View view = View.inflate(this, R.layout.activity_feedback, null);
        setDefaultBackBtn();
        isShowRightBtn(false);
        setTitleText(R.string.setting_feedback);
        setTitleRightText(R.string.btn_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitFeedback();
            }
        });
        
        mInputEt = (EditText) view.findViewById(R.id.et);
        mContactEt = (EditText) view.findViewById(R.id.contact);
        
        return view;
    }
    
    private void commitFeedback() {
        String content = mInputEt.getText().toString();
        String contact = mContactEt.getText().toString();
        
        // Content is checked before contact, so with both empty only the content toast appears; no
        // request is sent until both fields are non-empty.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.toast_feedback_content, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(contact)){
            Toast.makeText(this, R.string.toast_feedback_contact, Toast.LENGTH_SHORT).show();
        } else {
            httpCommitRequest();
        }
        
    }
    
    private void httpCommitRequest() {
        
        HttpCommand cmd = newHttpCmd();
        cmd.execute();
    }
    
    private HttpCommand newHttpCmd() {
        RequestParameters parameters = getFeedBackParams();
        HttpCommand httpCmd = FeedBackCmd.create(this, parameters);
        // new Handler() binds to the looper of the calling thread, which here is the main thread
        // because this runs from the commit click.
        ICompleteListener completeListener = new FeedBackComplete(
                this, new Handler(),
                new SuccessRunnable(),
                new CommonFailedRunnable(this), true);
        httpCmd.setCompleteListener(completeListener);
        return httpCmd;
    }
    
    private RequestParameters getFeedBackParams() {
        RequestParameters params = new RequestParameters();
        // The fields are read again instead of reusing the validated strings; both reads happen
        // within the same click, so the values match.
        params.put("content", mInputEt.getText().toString());
        params.put("contact", mContactEt.getText().toString());

        return params;
    }
    
    private class SuccessRunnable extends
            AbsBaseRefreshUiRunnable<IModelBinding<FeedBackData, ?>> {
        @Override
        public void run() {
            Toast.makeText(FeedBackActivity.this, R.string.toast_feedback_success, Toast.LENGTH_SHORT).show();
            FeedBackActivity.this.finish();
        }
    }
}
