/*
 * Fragment counterpart of the title-bar base screen. onCreateView inflates fragment_basetitle,
 * finds the title views and wires the left button to the host activity's back handling. It then
 * finds the wait layout, calls the abstract setContentView() and fills the content area with its
 * result. Subclasses shape the bar through protected setters, which keep text and image in the
 * middle, text and button on the left, and text and button on the right as alternatives. The
 * default right button opens the voice detail screen for the article being played.
 */
package com.garvolix.osword.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvolix.osword.R;
import com.garvolix.osword.articledetail.VoiceDetailActivity;
import com.garvolix.osword.base.BaseApplication;
import com.garvolix.osword.base.BaseFragment;
import com.garvolix.osword.voice.VoiceSourceData;

public abstract class TitleFragment extends BaseFragment {
	private LinearLayout	mContentLayout;
	private ImageView mLeftBtn;
	private RelativeLayout mTitleLayout;
	private TextView mLeftTv;
	private TextView mMiddleTv;
	private ImageView mMiddleIv;
	private ImageView mRightBtn;
	private TextView mRightTv;
	private ImageView mAdditionBtn;
	private RelativeLayout mWaitLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_basetitle, container, false);
		initTitleView(view);
		initWaitLayout(view);
		// Content comes last, so title setters and isShowWaitLayout already work inside the
		// subclass's setContentView().
		initContentLayout(view);
		return view;
	}
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	private void initTitleView(View view) {
		mTitleLayout = (RelativeLayout)view.findViewById(R.id.title_layout);
		
		mLeftBtn = (ImageView) mTitleLayout.findViewById(R.id.title_left_btn);
		mLeftTv = (TextView)mTitleLayout.findViewById(R.id.title_left_tv);
		
		mMiddleIv = (ImageView)mTitleLayout.findViewById(R.id.title_middle_iv);
		mMiddleTv = (TextView)mTitleLayout.findViewById(R.id.title_middle_tv);
		
		mRightBtn = (ImageView)mTitleLayout.findViewById(R.id.title_right_btn);
		mRightTv = (TextView)mTitleLayout.findViewById(R.id.title_right_tv);
		
		mAdditionBtn = (ImageView)mTitleLayout.findViewById(R.id.title_right_addition__btn);
		// Unlike the activity base, this wires the back action by default; setTitleLeftBtn
		// replaces it.
		setDefaultBackBtn();
	}
	
	private void initContentLayout(View view) {
		mContentLayout = (LinearLayout) view.findViewById(R.id.content_layout);

		View contentView = setContentView();

		if (contentView == null) {
			throw new IllegalArgumentException("ContentView can't be null");
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		mContentLayout.addView(contentView, layoutParams);
	}
	
	private void initWaitLayout(View view){
		mWaitLayout = (RelativeLayout)view.findViewById(R.id.wait_progress);
	}
	
	protected abstract View setContentView();

	protected void setDefaultBackBtn() {
		mLeftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Needs the fragment to be attached, since getActivity() returns null otherwise.
				// Back handling is left to the host activity.
				getActivity().onBackPressed();
			}
		});
	}
	
	protected void isShowWaitLayout(boolean isShow) {
		mWaitLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the left text in place of the left button. setTitleLeftBtn later sets the button's
	 * image and hides the text, but it does not make the button visible again.
	 */
	protected void setTitleLeftText(String str,OnClickListener listener) {
		mLeftTv.setVisibility(View.VISIBLE);
		mLeftTv.setText(str);
		mLeftTv.setOnClickListener(listener);
		mLeftBtn.setVisibility(View.GONE);
	}

	protected void setTitleLeftText(int resId, OnClickListener listener) {
		setTitleLeftText(getString(resId), listener);
	}
	
	protected void setTitleRightText(String str,OnClickListener listener){
		mRightTv.setVisibility(View.VISIBLE);
		mRightTv.setText(str);
		mRightTv.setOnClickListener(listener);
		mRightBtn.setVisibility(View.GONE);
	}
	
	protected void setTitleRightText(int resId,OnClickListener listener){
		setTitleRightText(getString(resId), listener);
	}

	protected void setTitleLeftBtn(int resId,OnClickListener listener) {
		mLeftBtn.setImageResource(resId);
		mLeftBtn.setOnClickListener(listener);
		mLeftTv.setVisibility(View.GONE);
	}

	/**
	 * Showing the title text hides the middle image; setTitleImg does the opposite.
	 */
	protected void setTitleText(String title) {
		mMiddleTv.setVisibility(View.VISIBLE);
		mMiddleIv.setVisibility(View.GONE);
		mMiddleTv.setText(title);
	}
	
	protected void setTitleText(int res){
		setTitleText(getString(res));
	}
	
	protected void setTitleImg(int resId){
		mMiddleTv.setVisibility(View.GONE);
		mMiddleIv.setVisibility(View.VISIBLE);
		mMiddleIv.setImageResource(resId);
	}

	protected void setDefaultRightBtn() {
		// Unlike the activity base, this sets the voice icon and makes the button visible, as well
		// as hiding the right text.
		mRightBtn.setImageResource(R.drawable.title_voice);
		mRightBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				defaultRightBtnClickListener();
			}
		});
		mRightBtn.setVisibility(View.VISIBLE);
		mRightTv.setVisibility(View.GONE);
	}
	
	/**
	 * Leaves the button's visibility alone, so after setTitleRightText it stays hidden until
	 * isShowRightBtn(true) is called.
	 */
	protected void setTitleRightBtn(int resId, OnClickListener listener){
		mRightBtn.setImageResource(resId);
		mRightBtn.setOnClickListener(listener);
		mRightTv.setVisibility(View.GONE);
	}

	protected void setDefaultAdditionBtn() {
		mAdditionBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				defaultAdditionBtnClickListener();
			}
		});
	}

	protected void setAdditionBtn(int resId, OnClickListener listener) {
	    // The addition button is shown together with the right button, so both become visible.
	    mRightBtn.setVisibility(View.VISIBLE);
        mAdditionBtn.setVisibility(View.VISIBLE);
        mAdditionBtn.setImageResource(resId);
        mAdditionBtn.setOnClickListener(listener);
	}
	
	/**
	 * Same three checks as in the activity base: missing source data, an empty article id, or
	 * nothing playing each show the toast and return. Only a playing article with an id opens
	 * VoiceDetailActivity. It uses getActivity() for the application and the toasts, so it must
	 * run while the fragment is attached.
	 */
	private void defaultRightBtnClickListener(){
	    BaseApplication application = (BaseApplication)getActivity().getApplication();
	    VoiceSourceData data = application.getVoiceService().getSourceData();
	    if(data == null){
	        Toast.makeText(getActivity(), R.string.toast_no_play, Toast.LENGTH_SHORT).show();
	        return;
	    }
	    String articleId = data.getArticleId();
	    if (TextUtils.isEmpty(articleId)) {
	        Toast.makeText(getActivity(), R.string.toast_no_play, Toast.LENGTH_SHORT).show();
	        return;
	    }
	    if(!application.getVoiceService().isPlayingMusic()){
	        Toast.makeText(getActivity(), R.string.toast_no_play, Toast.LENGTH_SHORT).show();
	        return;
	    }
	    Intent intent = new Intent(getActivity(), VoiceDetailActivity.class);
	    intent.putExtra(VoiceDetailActivity.INTENT_ARTICLE_ID, articleId);
	    startActivity(intent);
	}
	
	private void defaultAdditionBtnClickListener(){
		
	}
	
	protected void isShowTitle(boolean isShow){
		mTitleLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	
	protected void isShowLeftBtn(boolean isShow){
		mLeftBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	
	protected void isShowRightBtn(boolean isShow){
		mRightBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	
	protected void isShowAddition(boolean isShow){
		mAdditionBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Hiding the text hides the image too, which leaves the middle slot empty.
	 */
	protected void isShowTitleText(boolean isShow){
		mMiddleTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
		mMiddleIv.setVisibility(View.GONE);
	}
	
	protected void isShowTitleImg(boolean isShow){
		mMiddleIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
		mMiddleTv.setVisibility(View.GONE);
	}
}
