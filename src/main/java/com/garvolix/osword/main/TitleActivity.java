/*
 * Base screen that places a subclass's content view under a shared title bar and over a wait
 * indicator, all from activity_basetitle. onCreate finds the title views, then calls the abstract
 * setContentView() and adds its result to the content area, then finds the wait layout. Subclasses
 * then adjust the bar through the protected setters, which keep text and image, or text and
 * button, in the same slot as alternatives. A touch outside a focused EditText hides the soft
 * keyboard.
 */
package com.garvolix.osword.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvolix.osword.R;
import com.garvolix.osword.articledetail.VoiceDetailActivity;
import com.garvolix.osword.base.BaseActivity;
import com.garvolix.osword.base.BaseApplication;
import com.garvolix.osword.voice.VoiceSourceData;

public abstract class TitleActivity extends BaseActivity  {
	private LinearLayout	mContentLayout;
	private ImageView		mLeftBtn;
	private ImageView		mRightBtn;
	private TextView		mRightTv;
	private RelativeLayout	mTitleLayout;
	private Button			mAdditionBtn;
	private TextView		mMiddleTv;
	private ImageView		mMiddleIv;
	private RelativeLayout mWaitLayout;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_basetitle);
		initTitleView();
		// The subclass's setContentView() runs here, inside super.onCreate. So title setters
		// already work in it, but mWaitLayout is still null. Anything the subclass sets up after
		// its own super.onCreate call is not ready yet.
		initContentLayout();
		initWaitLayout();
	}

	private void initTitleView() {
		mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		
		mLeftBtn = (ImageView) mTitleLayout.findViewById(R.id.title_left_btn);
		
		mMiddleIv = (ImageView)mTitleLayout.findViewById(R.id.title_middle_iv);
		mMiddleTv = (TextView)mTitleLayout.findViewById(R.id.title_middle_tv);
		
		mRightBtn = (ImageView)mTitleLayout.findViewById(R.id.title_right_btn);
		mRightTv = (TextView)mTitleLayout.findViewById(R.id.title_right_tv);
		
		mAdditionBtn = (Button)mTitleLayout.findViewById(R.id.title_right_addition__btn);
	}

	private void initContentLayout() {
		mContentLayout = (LinearLayout) findViewById(R.id.content_layout);

		View contentView = setContentView();

		if (contentView == null) {
			throw new IllegalArgumentException("ContentView can't be null");
		}

		// The content fills the whole content area in both directions.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		mContentLayout.addView(contentView, layoutParams);
	}

	private void initWaitLayout(){
		mWaitLayout = (RelativeLayout)findViewById(R.id.wait_progress);
	}
	
	protected abstract View setContentView();

	protected void isWaitLayoutShow(boolean isShow){
		mWaitLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * The left button has no listener until a subclass calls this or setTitleLeftBtn. This one
	 * closes the screen with finish().
	 */
	protected void setDefaultBackBtn() {
		mLeftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void setTitleLeftBtn(int resId,OnClickListener listener) {
		mLeftBtn.setBackgroundResource(resId);
		mLeftBtn.setOnClickListener(listener);
	}

	/**
	 * Text and image share the middle slot, so showing the text hides the image; setTitleImg does
	 * the reverse.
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

	protected void setTitleRightText(int resId,OnClickListener listener) {
		setTitleRightText(getString(resId), listener);
	}
	
	/**
	 * Right text and right button are alternatives: this shows the text and hides the button, and
	 * setRightBtn does the opposite.
	 */
	protected void setTitleRightText(String str,OnClickListener listener) {
		mRightTv.setVisibility(View.VISIBLE);
		mRightTv.setText(str);
		mRightTv.setOnClickListener(listener);
		mRightBtn.setVisibility(View.GONE);
	}

	/**
	 * Only wires the click and hides the right text. The button keeps whatever image and
	 * visibility it already has.
	 */
	protected void setDefaultRightBtn() {
		mRightBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				defaultRightBtnClickListener();
			}
		});
		mRightTv.setVisibility(View.GONE);
	}

	protected void setRightBtn(int resId, OnClickListener listener) {
		mRightBtn.setVisibility(View.VISIBLE);
		mRightBtn.setImageResource(resId);
		mRightBtn.setOnClickListener(listener);
		mRightTv.setVisibility(View.GONE);
	}

	protected void setDefaultAdditionBtn() {
		mAdditionBtn.setBackgroundResource(R.drawable.ic_launcher);
		mAdditionBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				defaultAdditionBtnClickListener();
			}
		});
	}

	protected void setAdditionBtn(int resId, OnClickListener listener){
		mAdditionBtn.setBackgroundResource(resId);
		mAdditionBtn.setOnClickListener(listener);
	}
	
	/**
	 * Opens the voice detail screen for the article now being played. Three checks each show the
	 * same toast and stop: no source data from the application's voice service, an empty article
	 * id, or nothing playing. getApplication() must return a BaseApplication or the cast throws
	 * ClassCastException.
	 */
	private void defaultRightBtnClickListener(){
	    BaseApplication application = (BaseApplication)getApplication();
	    VoiceSourceData data = application.getVoiceService().getSourceData();
	    if(data == null){
	        Toast.makeText(this, R.string.toast_no_play, Toast.LENGTH_SHORT).show();
	        return;
	    }
	    String articleId = data.getArticleId();
	    if (TextUtils.isEmpty(articleId)) {
	        Toast.makeText(this, R.string.toast_no_play, Toast.LENGTH_SHORT).show();
	        return;
	    }
	    if(!application.getVoiceService().isPlayingMusic()){
	        Toast.makeText(this, R.string.toast_no_play, Toast.LENGTH_SHORT).show();
	        return;
	    }
	    Intent intent = new Intent(this, VoiceDetailActivity.class);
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
	 * Hiding the text this way leaves the middle slot empty, since the image is hidden in either
	 * case.
	 */
	protected void isShowTitleText(boolean isShow){
		mMiddleTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
		mMiddleIv.setVisibility(View.GONE);
	}
	
	protected void isShowTitleImg(boolean isShow){
		mMiddleIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
		mMiddleTv.setVisibility(View.GONE);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a finger-down decides. The event always goes on to super, so normal touch handling
		// continues.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Returns true only when an EditText has focus and the touch falls outside its window
		// rectangle. Example: a field at (20, 100) sized 300 by 50 spans x 20 to 320 and y 100 to
		// 150. A touch at (200, 120) keeps the keyboard, and one at (200, 400) hides it. The
		// comparisons are strict, so a touch exactly on an edge counts as outside.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS hides the keyboard only if the user did not explicitly open it.
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
