/*
 * Shows the password-reset form, with fields for a verification code and a new password. It sends
 * a request only when both fields are non-empty, using ResetPasswdCommand with the email stored in
 * PreferenceConfig as the username. When the request succeeds it notifies
 * OnResetPwdFinishListener, which comes from the setter or from the host activity in onAttach.
 */
package com.garvolix.osword.login;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.osword.R;
import com.garvolix.osword.config.PreferenceConfig;
import com.garvolix.osword.main.TitleFragment;
import com.garvolix.osword.model.ResetPasswdData;
import com.garvolix.osword.network.base.CommonFailedRunnable;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.ResetPasswdCommand;
import com.garvolix.osword.network.request.ResetPasswdHttpComplete;

public class ResetPwdFragment extends TitleFragment {

	private EditText mCodeEt;
	
	private EditText mPwdEt;
	
	private OnResetPwdFinishListener mResetPwdFinishListener;

	/**
	 * Returns a fragment with no arguments set.
	 */
	public static ResetPwdFragment newInstance(String email) {
		ResetPwdFragment fragment = new ResetPwdFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A fragment that the system recreates has no listener and gets it from the host activity.
		if (mResetPwdFinishListener == null && activity instanceof OnResetPwdFinishListener) {
			mResetPwdFinishListener = (OnResetPwdFinishListener) activity;
		}
	}

	@Override
	protected View setContentView() {
		View view = View.inflate(getActivity(), R.layout.fragment_reset_password_layout, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		isShowRightBtn(false);
		mCodeEt = (EditText) view.findViewById(R.id.action_input_code_view);
		mPwdEt = (EditText) view.findViewById(R.id.action_input_password_view);
		Button subBtn = (Button) view.findViewById(R.id.btn_submit);
		subBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkInputValid()){
					httpReset_request();
				}
			}
		});
	}
	
	/**
	 * START-------------------重置密码----------------------------
	 */
	private void httpReset_request() {
		HttpCommand httpCmd = newHttpCommand();
		httpCmd.execute();
	}

	public RequestParameters getParams() {
		RequestParameters parameters = new RequestParameters();
		// The username is the email in PreferenceConfig, which LoginFragment saves after an email
		// login. A platform login does not store an email.
		parameters.put("username", PreferenceConfig.getInstance(getActivity()).getEmail());
		parameters.put("password", getPwd());
		// Marks the reset as an email-based one, paired with the checkcode below.
		parameters.put("type", "email");
		parameters.put("checkcode", getCode());

		return parameters;
	}

	private HttpCommand newHttpCommand() {
		RequestParameters parameters = getParams();
		HttpCommand httpCmd = ResetPasswdCommand.create(getActivity(), parameters);

		// A new completion listener is made for each submit, with a new Handler and its own
		// runnables.
		ICompleteListener completeListener = new ResetPasswdHttpComplete(getActivity(), new Handler(), new SuccessRunnable(),
				new CommonFailedRunnable(
						getActivity()), true);

		httpCmd.setCompleteListener(completeListener);

		return httpCmd;
	}

	/**
	 * Ignores the response data and only runs actionResetPwdSuccess.
	 */
	private class SuccessRunnable extends AbsBaseRefreshUiRunnable<IModelBinding<ResetPasswdData, ?>> {

		@Override
		public void run() {
			actionResetPwdSuccess();
		}
	}
	
	/**
	 * END-------------------重置密码---------------------------- 
	 */
	
	private boolean checkInputValid(){
		// Example: code "1234" with an empty password gives false, so the click sends nothing.
		return !TextUtils.isEmpty(getCode()) && !TextUtils.isEmpty(getPwd());
	}
	
	private String getCode(){
		return mCodeEt.getText().toString();
	}
	
	private String getPwd(){
		return mPwdEt.getText().toString();
	}
	
	private void actionResetPwdSuccess(){
		// Throws a NullPointerException that names the listener when neither the host activity nor
		// the setter provided one.
		if (mResetPwdFinishListener == null){
			throw new NullPointerException("mResetPwdFinishListener is null");
		}
		mResetPwdFinishListener.onResetPwdFinishEvent();
	}
	
	/**
	 * Set before attach, this listener takes the place of the host activity.
	 */
	public void setOnResetPwdFinishListener(OnResetPwdFinishListener l){
		mResetPwdFinishListener = l;
	}
	
	public interface OnResetPwdFinishListener{
		void onResetPwdFinishEvent();
	}
}
