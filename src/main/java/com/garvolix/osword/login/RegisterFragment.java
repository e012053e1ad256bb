/*
 * Shows the email registration form, filled in from the values passed to newInstance. On submit it
 * checks that both fields are non-empty, then sends username, password and checkcode through
 * RegisterCommand. When the request succeeds it calls OnRegisterSuccessListener, which comes from
 * the setter or from the host activity in onAttach.
 */
package com.garvolix.osword.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.osword.R;
import com.garvolix.osword.main.TitleFragment;
import com.garvolix.osword.model.RegisterData;
import com.garvolix.osword.network.base.CommonFailedRunnable;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.RegisterCommand;
import com.garvolix.osword.network.request.RegisterHttpComplete;

public class RegisterFragment extends TitleFragment {

	private static final String BUNDLE_KEY_EMAIL = "email";
	private static final String BUNDLE_KEY_PWD = "pwd";

	private EditText mEmailEt;
	private EditText mPwdEt;
	private OnRegisterSuccessListener mRegisterListener;

	/**
	 * The id argument is stored under the email key and shown in the account field.
	 */
	public static RegisterFragment newInstance(String id, String pwd) {
		RegisterFragment fragment = new RegisterFragment();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_KEY_EMAIL, id);
		bundle.putString(BUNDLE_KEY_PWD, pwd);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A fragment that the system recreates has no listener and gets it from the host activity.
		if (mRegisterListener == null && activity instanceof OnRegisterSuccessListener) {
			mRegisterListener = (OnRegisterSuccessListener) activity;
		}
	}

	@Override
	protected View setContentView() {
		View view = View.inflate(getActivity(), R.layout.fragment_register_email_layout, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		isShowRightBtn(false);
		// Arguments exist only when the fragment was built by newInstance. Without them, getString
		// on a null bundle throws.
		Bundle bundle = getArguments();
		String email = bundle.getString(BUNDLE_KEY_EMAIL);
		String pwd = bundle.getString(BUNDLE_KEY_PWD);
		Button registerBtn = (Button) view.findViewById(R.id.btn_register);
		registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Invalid input just leaves the click ignored, with no message to the user.
				if (checkInputValid()) {
					httpRegister_request();
				}
			}
		});
		mEmailEt = (EditText) view.findViewById(R.id.account_et);
		mPwdEt = (EditText) view.findViewById(R.id.pwd_et);
		mEmailEt.setText(email);
		mPwdEt.setText(pwd);
	}

	private boolean checkInputValid() {
		return !TextUtils.isEmpty(getEmail()) && !TextUtils.isEmpty(getPwd());
	}


	/**
	 * Start-------------------邮箱注册----------------------------
	 */
	private void httpRegister_request() {
		HttpCommand httpCmd = newHttpCommand();
		httpCmd.execute();
	}

	public RequestParameters getParams() {
		RequestParameters parameters = new RequestParameters();
		parameters.put("username", getEmail());
		parameters.put("password", getPwd());
		// The checkcode value comes from getCheckCode.
		parameters.put("checkcode", getCheckCode());

		return parameters;
	}

	private HttpCommand newHttpCommand() {
		RequestParameters parameters = getParams();
		HttpCommand httpCmd = RegisterCommand.create(getActivity(), parameters);

		// A new completion listener is made for each submit, and it carries its own success and
		// failure runnables.
		ICompleteListener completeListener = new RegisterHttpComplete(getActivity(), new Handler(), new SuccessRunnable(),
				new CommonFailedRunnable(
						getActivity()), true);

		httpCmd.setCompleteListener(completeListener);

		return httpCmd;
	}

	/**
	 * Ignores the response data. Success only notifies the listener.
	 */
	private class SuccessRunnable extends AbsBaseRefreshUiRunnable<IModelBinding<RegisterData, ?>> {

		@Override
		public void run() {
			actionRegisterSuccess();
		}
	}

	/**
	 * END-------------------邮箱注册----------------------------
	 */

	private void actionRegisterSuccess() {
		// Throws a NullPointerException that names the listener when neither the host nor the
		// setter supplied one.
		if (mRegisterListener == null) {
			throw new NullPointerException("mRegisterListener is null");
		}
		mRegisterListener.onRegisterSuccessListener();
	}

	private String getEmail() {
		return mEmailEt.getText().toString();
	}

	private String getPwd() {
		return mPwdEt.getText().toString();
	}

	private String getCheckCode() {
		return "";
	}

	public void setRegisterSuccessListener(OnRegisterSuccessListener l) {
		mRegisterListener = l;
	}

	public interface OnRegisterSuccessListener {
		void onRegisterSuccessListener();
	}
}
