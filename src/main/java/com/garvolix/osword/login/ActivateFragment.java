/*
 * A titled fragment that inflates the activation layout and hides the right title button. It holds
 * an OnRegisterFinishListener that LoginActivity sets so the flow can unwind back to login.
 */
package com.garvolix.osword.login;

import android.view.View;

import com.garvolix.osword.R;
import com.garvolix.osword.main.TitleFragment;

public class ActivateFragment extends TitleFragment {

	private OnRegisterFinishListener mRegisterFinishListener;

	public static ActivateFragment newInstance() {
		ActivateFragment fragment = new ActivateFragment();
		return fragment;
	}

	@Override
	protected View setContentView() {
		View view = View.inflate(getActivity(), R.layout.fragment_activate,
				null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		isShowRightBtn(false);
	}

	public interface OnRegisterFinishListener {
		public void onRegisterFinishEvent();
	}

	public void setRegisterFinishListener(OnRegisterFinishListener listener) {
		this.mRegisterFinishListener = listener;
	}

}
