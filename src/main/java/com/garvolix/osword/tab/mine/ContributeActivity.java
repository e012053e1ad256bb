/*
 * Shows the contribute screen. It inflates a fixed layout and sets up the title bar with the
 * default back button, no right button and the contribute title.
 */
package com.garvolix.osword.tab.mine;

import android.view.View;

import com.garvolix.osword.R;
import com.garvolix.osword.main.TitleActivity;

public class ContributeActivity extends TitleActivity {
    @Override
    protected View setContentView() {
        View view = View.inflate(this, R.layout.activity_contribute, null);
        initTitle();


        return view;
    }

    private void initTitle() {
        setDefaultBackBtn();
        isShowRightBtn(false);
        setTitleText(R.string.title_contribute);
    }
}
