package com.garvolix.osword.tab.mine.setting;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.garvolix.osword.R;
import com.garvolix.osword.config.PreferenceConfig;
import com.garvolix.osword.main.TitleActivity;
import com.garvolix.osword.tab.mine.SettingAdapter;
import com.garvolix.osword.tab.mine.SettingItem;
import com.garvolix.osword.utils.DeviceUtils;
import com.garvolix.osword.utils.FileUtils;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends TitleActivity {
    private SettingAdapter mAdapter;
    /**
     * clearMemory replaces this list as a whole; the click listener reads this field, so it must
     * always be the list the adapter shows.
     */
    private List<SettingItem> mItemList;

    @Override
    protected View setContentView() {
        View view = View.inflate(this, R.layout.activity_setting, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);

        mAdapter = new SettingAdapter(this);
        mItemList = generateSettingList();

        mAdapter.setDataList(mItemList);
        
        // The footer is added before setAdapter because older Android releases reject footers
        // added afterwards.
        addFooterView(listView);
        
        listView.setAdapter(mAdapter);
        listView.setHeaderDividersEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // the logout footer row reports a negative id
                if (id < 0) {
                    return;
                }
                // The id equals the adapter position; for example, tapping the third row gives id
                // 2, the feedback item.
                SettingItem item = mItemList.get((int) id);
                View.OnClickListener listener = item.getClickListener();
                // The push row has no listener, so a tap on the row itself does nothing here; its
                // state changes only through the check box.
                if (listener != null) {
                    item.getClickListener().onClick(view);
                }
            }

        });

        setDefaultBackBtn();
        setTitleText(R.string.setting_set);
        isShowRightBtn(false);

        return view;
    }
    
    
    /**
     * The footer is inflated every time but attached only when logged in; when logged out, the
     * list has no logout button.
     */
    private void addFooterView(ListView listView) {
        View footer = View.inflate(this, R.layout.view_setting_logout, null);
        Button btn = (Button) footer.findViewById(R.id.logout_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionLogout();
            }
        });
        
        boolean isLogin = PreferenceConfig.getInstance(this).isLogin();
        if (isLogin) {
            listView.addFooterView(footer);
        }
    }
    
    private void actionLogout() {
        // Clearing the flag and finishing lets MineFragment's onResume redraw its header in the
        // logged-out state.
        PreferenceConfig.getInstance(this).setLogin(false);
        finish();
    }
    
    private List<SettingItem> generateSettingList() {
        List<SettingItem> list = new ArrayList<SettingItem>();

        // 0.消息推送
        CheckBox cb = new CheckBox(this);
        cb.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        boolean initState = PreferenceConfig.getInstance(this).isPushMsg();
        // The stored state is applied before the listener is attached, so this initial setChecked
        // does not write the preference back.
        cb.setChecked(initState);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                PreferenceConfig.getInstance(SettingActivity.this).setPushMsg(isChecked);
            }
        });
        
        cb.setButtonDrawable(R.drawable.btn_on_off_selector);
        // Icon and arrow ids of 0 and null content hide those parts, leaving only the title and
        // the check box in the controller slot.
        SettingItem pushItem = new SettingItem(getString(R.string.setting_push_msg),
                null, 0, 0, cb, SettingItem.ItemType.CONTENT, null);
        list.add(pushItem);
        
        // 1.缓存大小
        String cache = FileUtils.getCacheFileSize(this);
        // The cache size is read once when the list is built, so the displayed size changes only
        // when clearMemory rebuilds the list.
        SettingItem clearItem = new SettingItem(getString(R.string.setting_clear_memory), cache, 0,
                R.drawable.arrow_icon, null, SettingItem.ItemType.CONTENT,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        clearMemory();
                    }
                });
        list.add(clearItem);
        
        // 2.意见反馈
        SettingItem feedbackItem = new SettingItem(getString(R.string.setting_feedback), null, 0,
                R.drawable.arrow_icon, null, SettingItem.ItemType.CONTENT,
                new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        entryFeedbackActivity();
                    }
                });
        list.add(feedbackItem);
        
        // 3.检查更新
        String version = DeviceUtils.getVersionName(this);
        // The installed version name is shown as the row's content text.
        SettingItem checkVersionItem = new SettingItem(getString(R.string.setting_check_version), version, 0,
                R.drawable.arrow_icon, null, SettingItem.ItemType.CONTENT,
                new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        checkVersion();
                    }
                });
        list.add(checkVersionItem);
        
        // 4.版权参与
        SettingItem copyRightItem = new SettingItem(getString(R.string.setting_copyright), "", 0,
                R.drawable.arrow_icon, null, SettingItem.ItemType.CONTENT,
                new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        entryCopyrightActivity();
                    }
                });
        list.add(copyRightItem);
        
        // 5.关于我们
        SettingItem aboutItem = new SettingItem(getString(R.string.setting_about), "", 0,
                R.drawable.arrow_icon, null, SettingItem.ItemType.CONTENT,
                new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        entryAboutActivity();
                    }
                });
        list.add(aboutItem);
        
        return list;
    }
    
    private void clearMemory() {
        FileUtils.clearCache(this);
        // Rebuilding creates a fresh check box and re-reads the cache size and version, so the
        // cleared size appears. The adapter empties the controller container before adding the new
        // check box.
        mItemList = generateSettingList();
        mAdapter.setDataList(mItemList);
        mAdapter.notifyDataSetChanged();
    }
    
    private void entryFeedbackActivity() {
        Intent i = new Intent(this, FeedBackActivity.class);
        startActivity(i);
    }
    
    private void checkVersion() {
        // Turns off the update agent's Wi-Fi-only restriction, then asks it to check for a new
        // version from this activity.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
    }
    
    private void entryCopyrightActivity() {
        Intent i = new Intent(this, CopyrightActivity.class);
        startActivity(i);
    }
    
    private void entryAboutActivity() {
        Intent i = new Intent(this, AboutActivity.class);
        startActivity(i);
    }

}
