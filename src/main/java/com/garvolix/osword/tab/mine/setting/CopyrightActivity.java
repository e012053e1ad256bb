package com.garvolix.osword.tab.mine.setting;

import android.view.View;

import com.garvolix.osword.R;
import com.garvolix.osword.main.TitleActivity;

public class CopyrightActivity extends TitleActivity {

    @Override
    protected View setContentView() {
        // The null parent means the inflated view is returned unattached.
        View view = View.inflate(this, R.layout.activity_copyright, null);
        setDefaultBackBtn();
        isShowRightBtn(false);
        setTitleText(R.string.setting_copyright);
        return view;
    }
}
