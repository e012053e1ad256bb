/*
 * Collects an email address and, when the field is not empty on submit, sends it in a
 * forgot-password HTTP request. On success the address is saved in PreferenceConfig and passed to
 * an OnCommitEmailListener, which in LoginActivity moves the flow on to the email confirmation
 * screen. Failures go to a CommonFailedRunnable. The listener is either set by the creator or
 * taken from the host activity in onAttach.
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
import com.garvolix.osword.model.ForgotPwdData;
import com.garvolix.osword.network.base.CommonFailedRunnable;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.ForgotPasswordCmd;
import com.garvolix.osword.network.request.ForgotPasswordComplete;

public class ForgetPwdFragment extends TitleFragment {
	public static final String TAG_RESETPWDFRAGMENT = "ResetPwdFragment";

	private EditText mEmailEt;
	private OnCommitEmailListener mCommitEmailListener;

	public static ForgetPwdFragment newInstance(String id) {
		ForgetPwdFragment fragment = new ForgetPwdFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A fragment that the system recreates has no listener and gets it from the host activity.
		if (mCommitEmailListener == null && activity instanceof OnCommitEmailListener) {
			mCommitEmailListener = (OnCommitEmailListener) activity;
		}
	}

	@Override
	protected View setContentView() {
		View view = View.inflate(getActivity(),
				R.layout.fragment_forget_password_layout, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		isShowRightBtn(false);
		Button subBtn = (Button) view.findViewById(R.id.btn_submit);
		subBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a non-empty email starts a request; an empty field does nothing and shows
				// no message.
				if (checkInputValid()) {
					httpForgotPwd_request();
				}
			}
		});
		mEmailEt = (EditText) view.findViewById(R.id.email_et);
	}

	private void httpForgotPwd_request() {
		HttpCommand httpCmd = newHttpCommand();
		httpCmd.execute();
	}

	public RequestParameters getParams() {
		RequestParameters parameters = new RequestParameters();
		parameters.put("email", getEmail());
		return parameters;
	}

	/**
	 * The parameters are read from the field when the command is built, so the request carries the
	 * text present at the click. The Handler is created here, on the click's main thread, and the
	 * complete listener uses it to run the success or failure runnable.
	 */
	private HttpCommand newHttpCommand() {
		final RequestParameters parameters = getParams();
		HttpCommand httpCmd = ForgotPasswordCmd.create(getActivity(),
				parameters);
		ICompleteListener completeListener = new ForgotPasswordComplete(
				getActivity(), new Handler(), new SuccessRunnable(),
				new CommonFailedRunnable(getActivity()), true);
		httpCmd.setCompleteListener(completeListener);
		return httpCmd;
	}

	private class SuccessRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<ForgotPwdData, ?>> {

		@Override
		public void run() {
			actionForgotPwdSuccess();
		}
	}

	private void actionForgotPwdSuccess() {
		// The listener must be set, or come from the host activity, before a request completes, or
		// this throws.
		if (mCommitEmailListener == null) {
			throw new NullPointerException("mConmmitEmailListener is null");
		}
		PreferenceConfig config = PreferenceConfig.getInstance(getActivity());
		// getEmail reads the field again when the request succeeds, so the address saved and
		// reported is whatever the field holds at that moment, which may differ from the address
		// that was sent.
		config.setEmail(getEmail());
		mCommitEmailListener.onCommitEmailEvent(getEmail());
	}

	public interface OnCommitEmailListener {
		public void onCommitEmailEvent(String email);
	}

	private boolean checkInputValid() {
		if (TextUtils.isEmpty(getEmail())) {
			return false;
		}
		return true;
	}

	private String getEmail() {
		// Returns the empty string before the view exists, and checkInputValid treats that as
		// invalid.
		return mEmailEt == null ? "" : mEmailEt.getText().toString();
	}

	public void setCommitEmailListener(OnCommitEmailListener listener) {
		this.mCommitEmailListener = listener;
	}
}
