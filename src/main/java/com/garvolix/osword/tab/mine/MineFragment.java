/*
 * Shows the "mine" tab: a list whose header holds the avatar, login button, user name and
 * shortcuts to the collection and contribute screens, followed by rows for messages and settings.
 * setContentView inflates the layout, binds the header views into fields and fills a
 * SettingAdapter with the rows from generateMineItem. onResume then redraws the header from the
 * stored login flag, so a login or logout done elsewhere shows on return. A row tap looks up its
 * SettingItem by adapter id in mItemList and runs that item's own click listener, which starts the
 * matching activity.
 */
package com.garvolix.osword.tab.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.osword.R;
import com.garvolix.osword.config.PreferenceConfig;
import com.garvolix.osword.login.LoginActivity;
import com.garvolix.osword.main.TitleFragment;
import com.garvolix.osword.tab.mine.setting.SettingActivity;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends TitleFragment {
    private Button mLoginBtn;
    private TextView mNameTv;
    private ImageView mAvatarIv;
    
    /**
     * This is the same list the adapter shows, and the item click listener indexes into it by
     * adapter id, so its order must match the rows on screen.
     */
    private List<SettingItem> mItemList;
    
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the header reflects a change made in another activity,
        // such as SettingActivity's logout clearing the flag before it finishes.
        updateLoginState();
    }
    
    /**
     * Needs mLoginBtn, mNameTv and mAvatarIv already bound by addHeaderView; until then they are
     * null. When logged in, a non-empty user name is shown, otherwise the email; for example, an
     * empty name with a stored email shows the email.
     */
    private void updateLoginState() {
        boolean isLogin = PreferenceConfig.getInstance(getActivity()).isLogin();
        if (isLogin) {
            // INVISIBLE rather than GONE keeps the button's space in the header while it is
            // hidden.
            mLoginBtn.setVisibility(View.INVISIBLE);
            mNameTv.setVisibility(View.VISIBLE);
            String email = PreferenceConfig.getInstance(getActivity()).getEmail();
            String name = PreferenceConfig.getInstance(getActivity()).getUserName();
            if (!TextUtils.isEmpty(name)) {
                mNameTv.setText(name);
            } else {
                mNameTv.setText(email);
            }
            
            mAvatarIv.setImageResource(R.drawable.default_avatar_login);
        } else {
            mLoginBtn.setVisibility(View.VISIBLE);
            mNameTv.setVisibility(View.GONE);
            mAvatarIv.setImageResource(R.drawable.default_avatar_unlogin);
        }
    }

    @Override
    public View setContentView() {
        setTitleText(R.string.tab_mine);
        isShowLeftBtn(false);
        setDefaultRightBtn();
        
        View contentView = View.inflate(getActivity(),
                R.layout.fragment_mine, null);
        
        
        ListView listView = (ListView) contentView.findViewById(R.id.listview);
        
        SettingAdapter adapter = new SettingAdapter(getActivity());
        mItemList = generateMineItem();
        adapter.setDataList(mItemList);
        
        // The header is added before setAdapter because older Android releases reject
        // addHeaderView once an adapter is set.
        addHeaderView(listView);
        
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The header sits at list position 0 and reports id -1 through the ListView's
                // header wrapper, so this check skips it. Rows report their adapter position as
                // id, so tapping the first row gives position 1 but id 0, which indexes mItemList
                // directly.
                if (id >= 0) {
                    SettingItem item = mItemList.get((int) id);
                    // Rows without a listener do nothing when tapped.
                    View.OnClickListener listener = item.getClickListener();
                    if (listener != null) {
                        item.getClickListener().onClick(view);
                    }
                }
                
            }
        });
        
        return contentView;
    }
    
    /**
     * Keeps the login button, name text and avatar in fields for updateLoginState, and wires the
     * login, collection and contribute taps to their activities.
     */
    private void addHeaderView(ListView listView) {
        View header = View.inflate(getActivity(), R.layout.view_mine_userinfo,
                null);
        mLoginBtn = (Button) header.findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryLoginActivity();
            }
        });
        mNameTv = (TextView) header.findViewById(R.id.mobile_tv);
        
        LinearLayout collection = (LinearLayout) header
                .findViewById(R.id.collection_layout);
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryCollectionActivity();
            }
        });
        LinearLayout contribute = (LinearLayout) header
                .findViewById(R.id.submit_layout);
        contribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryContributeActivity();
            }
        });
        
        mAvatarIv = (ImageView) header.findViewById(R.id.avatar);
        listView.addHeaderView(header);
    }
    
    private void entryContributeActivity() {
        Intent i = new Intent(getActivity(), ContributeActivity.class);
        startActivity(i);
    }
    
    private void entryCollectionActivity() {
        Intent i = new Intent(getActivity(), CollectionActivity.class);
        startActivity(i);
    }
    
    /**
     * Builds the two rows in display order, messages then settings; each has an icon, an arrow, no
     * content text, and the listener that opens its screen.
     */
    private List<SettingItem> generateMineItem() {
        List<SettingItem> list = new ArrayList<SettingItem>();
        
        SettingItem msgItem = new SettingItem(getString(R.string.setting_msg), null,
                R.drawable.mine_item_msg_icon, R.drawable.arrow_icon, null, SettingItem.ItemType.CONTENT, new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        entryMsgActivity();
                    }
                });
        list.add(msgItem);
        
        SettingItem setItem = new SettingItem(getString(R.string.setting_set), null,
                R.drawable.mine_item_set_icon, R.drawable.arrow_icon, null, SettingItem.ItemType.CONTENT, new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        entrySetActivity();
                    }
                });
        list.add(setItem);
        
        return list;
    }
    
    private void entryMsgActivity() {
        Intent i = new Intent(getActivity(), MessageActivity.class);
        startActivity(i);
    }
    
    private void entrySetActivity() {
        Intent i = new Intent(getActivity(), SettingActivity.class);
        startActivity(i);
    }
    
    private void entryLoginActivity() {
        Intent i = new Intent(getActivity(), LoginActivity.class);
        startActivity(i);
    }

}
