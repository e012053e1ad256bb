/*
 * Shows the email address passed to newInstance and, when the submit button is pressed, hands that
 * address to an OnCheckEmailCodeListener. The address travels in the fragment arguments, so it
 * survives recreation, and onCreate reads it back before the view is built. The listener is set by
 * the creator or, after recreation, taken from the host activity in onAttach.
 */
package com.garvolix.osword.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvolix.osword.R;
import com.garvolix.osword.main.TitleFragment;

public class ForgetPwdEmailFragment extends TitleFragment {
	public static final String TAG_RESETPWDFRAGMENT = "ResetPwdFragment";
	private static final String BUNDLE_KEY_EMAIL = "email";

	private String mEmail;
	private OnCheckEmailCodeListener mCheckEmailCodeListener;

	public static ForgetPwdEmailFragment newInstance(String email) {
		ForgetPwdEmailFragment fragment = new ForgetPwdEmailFragment();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_KEY_EMAIL, email);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A fragment that the system recreates has no listener and gets it from the host activity.
		if (mCheckEmailCodeListener == null && activity instanceof OnCheckEmailCodeListener) {
			mCheckEmailCodeListener = (OnCheckEmailCodeListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires creation through newInstance, the only place the arguments bundle is set;
		// without that bundle getArguments returns null and this line throws.
		mEmail = getArguments().getString(BUNDLE_KEY_EMAIL);
	}

	@Override
	protected View setContentView() {
		View view = View.inflate(getActivity(),
				R.layout.fragment_forget_password_email_layout, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		isShowRightBtn(false);
		TextView emailView = (TextView) view.findViewById(R.id.tv_email);
		emailView.setText(mEmail);
		Button commitBtn = (Button) view.findViewById(R.id.btn_submit);
		commitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click made while no listener is present throws, so a missing listener shows up
				// at once and is not silently ignored.
				if (mCheckEmailCodeListener == null) {
					throw new NullPointerException(
							"mCheckEmailCodeListener is null");
				}
				mCheckEmailCodeListener.onCheckEmailCodeEvnet(mEmail);
			}
		});
	}

	public interface OnCheckEmailCodeListener {
		public void onCheckEmailCodeEvnet(String email);
	}

	public void setCheckEmailListener(OnCheckEmailCodeListener listener) {
		this.mCheckEmailCodeListener = listener;
	}
}
