/*
 * Shows the user's messages in expandable groups. setContentView builds the list and sends one
 * HTTP request for page mPage with 20 items. On success, SuccessRunnable passes the display data
 * to updateAdapter, which shows or hides an empty-state image, reloads MessageListAdapter and
 * expands every group. Failures go to CommonFailedRunnable. Tapping a child opens
 * MsgDetailActivity with the message id and title.
 */
package com.garvolix.osword.tab.mine;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.osword.R;
import com.garvolix.osword.main.TitleActivity;
import com.garvolix.osword.model.GetMsgListData;
import com.garvolix.osword.network.base.CommonFailedRunnable;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.GetMsgListCmd;
import com.garvolix.osword.network.request.GetMsgListComplete;

import java.util.List;

public class MessageActivity extends TitleActivity {
	private MessageListAdapter messageListAdapter;
	private ExpandableListView expandableListView;
	private ImageView mEmptyIv;

    /**
     * Page number sent with the request. It starts at 1 and the code here never changes it.
     */
    private int mPage = 1;
	
	@Override
	protected View setContentView() {
		View view = View.inflate(this, R.layout.activity_message, null);
		// Runs before the request so the adapter, list and empty image already exist when
		// SuccessRunnable calls updateAdapter.
		initView(view);

        // 网络请求获取消息列表
        httpMsgListRequest();

		return view;
	}
	
	private void initView(View v) {
		setDefaultBackBtn();
		setTitleText(R.string.setting_msg);
		isShowRightBtn(false);
		
		expandableListView = (ExpandableListView) v.findViewById(R.id.listview);
		// The adapter starts with no groups, so the list stays empty until the first response.
		messageListAdapter = new MessageListAdapter(this); 	
		expandableListView.setAdapter(messageListAdapter);
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// getChild returns Object, so this cast relies on the adapter holding MsgItemData
				// children.
				GetMsgListData.MsgItemData data= (GetMsgListData.MsgItemData) messageListAdapter.getChild(groupPosition, childPosition);
				if (data == null) {
					// Returning false leaves the click unhandled. True marks it as consumed once
					// the detail screen is started.
					return false;
				} else {
                    entryMsgDetailActivity(data);
                    return true;
                }
			}
		});
		mEmptyIv = (ImageView) v.findViewById(R.id.empty_iv);
	}


    private void entryMsgDetailActivity(GetMsgListData.MsgItemData data) {
        String id = data.getMsgId();
        String title = data.getTitle();

        Intent i = new Intent(this, MsgDetailActivity.class);
        i.putExtra(MsgDetailActivity.INTENT_MSG_ID, id);
        i.putExtra(MsgDetailActivity.INTENT_MSG_TITLE, title);
        startActivity(i);
    }

	private void httpMsgListRequest() {
		HttpCommand cmd = newHttpGetMsgListCmd();
        cmd.execute();
	}

    /**
     * Both values are sent as strings, for example num="20" and page="1".
     */
    public RequestParameters getMsgListParams() {
        RequestParameters parameters = new RequestParameters();
        parameters.put("num" , "20");
        parameters.put("page",String.valueOf(mPage));
        return parameters;
    }

	private HttpCommand newHttpGetMsgListCmd() {
        RequestParameters parameters  = getMsgListParams();

		HttpCommand httpCmd = GetMsgListCmd.create(this , parameters);

        // The listener gets a Handler made on the current thread, SuccessRunnable for success and
        // the shared CommonFailedRunnable for errors.
        ICompleteListener completeListener = new GetMsgListComplete(this, new Handler(),
                new SuccessRunnable(), new CommonFailedRunnable(this), true);
        httpCmd.setCompleteListener(completeListener);
        return httpCmd;
	}

	private class SuccessRunnable extends AbsBaseRefreshUiRunnable<IModelBinding<GetMsgListData, ?>> {
		@Override
		public void run() {
			IModelBinding<?, ?> modelBinding = getBinding();
			GetMsgListData showData = (GetMsgListData) modelBinding.getDisplayData();

            updateAdapter(showData);
		}
	}

	private void updateAdapter(GetMsgListData msgData) {
		// Null data only shows the empty image, and the adapter keeps its previous contents.
		if (msgData == null) {
			mEmptyIv.setVisibility(View.VISIBLE);
		} else {
            List<GetMsgListData.MsgItemData> today = msgData.getToday();
            List<GetMsgListData.MsgItemData> yesterday = msgData.getYesterday();
            List<GetMsgListData.MsgItemData> history = msgData.getHistory();
            // The empty image shows only when all three lists are null or empty. For example, an
            // empty today list with 2 yesterday items hides it.
            if ((today == null || today.size() == 0) &&
                    (yesterday == null || yesterday.size() == 0) &&
                    (history == null || history.size() == 0)) {
                mEmptyIv.setVisibility(View.VISIBLE);
            } else {
                mEmptyIv.setVisibility(View.GONE);
            }

			// Passing true makes the adapter clear its lists first, so each response replaces the
			// old messages instead of appending to them.
			messageListAdapter.notifyDataSetChanged(true, msgData);
			// A null indicator removes the expand/collapse arrow from the group headers.
			expandableListView.setGroupIndicator(null);
			//全部展开
			setExpandable();
		}
	}

	private void setExpandable() {
	    // Expands groups 0 through getGroupCount()-1. That is 3 groups when today, yesterday and
	    // history all have items.
	    for (int i = 0; i < messageListAdapter.getGroupCount(); i++) {    
	          expandableListView.expandGroup(i);    
	     } 
	}
}
