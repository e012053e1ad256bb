/*
 * Shows the login screen, with email and password fields plus two third-party platform login
 * buttons. An email login sends the two field values through LoginCommand. A platform login first
 * asks the platform SDK for the account, stores its avatar, platform name, open id and user name
 * in the mPlat* fields, then posts EVENT_PLATFORM_LOGIN to mHandler, which sends those fields to
 * the server through OtherPlatformLoginCmd. Both success paths show a toast, save the returned
 * user data to PreferenceConfig and replace the host activity with MainActivity. The register and
 * forgot-password buttons only hand the typed values to listeners that a setter or the host
 * activity supplies.
 */
package com.garvolix.osword.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.osword.R;
import com.garvolix.osword.config.PreferenceConfig;
import com.garvolix.osword.main.MainActivity;
import com.garvolix.osword.main.TitleFragment;
import com.garvolix.osword.model.LoginData;
import com.garvolix.osword.model.OtherPlatformLoginData;
import com.garvolix.osword.network.base.CommonFailedRunnable;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.LoginCommand;
import com.garvolix.osword.network.request.LoginHttpComplete;
import com.garvolix.osword.network.request.OtherPlatformLoginCmd;
import com.garvolix.osword.network.request.OtherPlatformLoginComplete;
import com.garvolix.osword.utils.ShareSDKUtil;

import java.util.HashMap;

public class LoginFragment extends TitleFragment {

	/**
	 * What the two platform listeners send to mHandler, and the only what value its switch acts
	 * on.
	 */
	private static final int EVENT_PLATFORM_LOGIN = 100;

	private EditText mEmailEt;
	private EditText mPwdEt;

	// 第三方平台登录信息
	private String mPlatAvatar;
	/**
	 * Written by QQLoginListener or SinaLoginListener when a platform login completes, and read
	 * later by getOtherParams. mPlatAvatar is also what the platform save path stores as the
	 * avatar.
	 */
	private String mPlatName;
	private String mPlatOpenId;
	private String mPlatUserName;
	/**
	 * Comes from setRegisterListener or from the host activity in onAttach. The click handlers
	 * throw if their listener is still null.
	 */
	private OnRegisterEventListener mRegisterListener;
	private OnForgotPwdEventListener mForgotPwdListener;

	public static LoginFragment newInstance() {
		LoginFragment fragment = new LoginFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A fragment that the system recreates has no listeners and gets them from the host
		// activity.
		if (mRegisterListener == null && activity instanceof OnRegisterEventListener) {
			mRegisterListener = (OnRegisterEventListener) activity;
		}
		if (mForgotPwdListener == null && activity instanceof OnForgotPwdEventListener) {
			mForgotPwdListener = (OnForgotPwdEventListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View setContentView() {
		// Inflated with no parent. TitleFragment receives the returned view.
		View view = View.inflate(getActivity(), R.layout.fragment_login_layout, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		isShowRightBtn(false);
		setTitleText(R.string.login);
		initInputView(view);
		initButton(view);
	}

	private void initInputView(View view) {
		mEmailEt = (EditText) view.findViewById(R.id.id_et);
		mPwdEt = (EditText) view.findViewById(R.id.pwd_et);
	}

	private void initButton(View view) {
		Button loginBtn = (Button) view.findViewById(R.id.btn_login);
		loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				httpLogin_request();
			}
		});
		Button registerBtn = (Button) view.findViewById(R.id.btn_register);
		registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Throws a NullPointerException that names the missing listener, so a host that
				// neither implements the interface nor calls the setter fails clearly on the first
				// click.
				if (mRegisterListener == null) {
					throw new NullPointerException("mRegisterListener is null");
				}
				// Passes the text typed so far, so the register screen can open with it filled in.
				mRegisterListener.onRegisterEvent(getEmail(), getPwd());
			}
		});
		ImageView forgetBtn = (ImageView) view.findViewById(R.id.forgot_pwd_iv);
		forgetBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mForgotPwdListener == null) {
					throw new NullPointerException("mForgotPwdListener is null");
				}
				mForgotPwdListener.onForgotPwdEvent(getEmail());
			}
		});
		ImageView qqLogin = (ImageView) view.findViewById(R.id.qq_btn);
		qqLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Platform plat = ShareSDK.getPlatform(QQ.NAME);
				// Only starts the platform authorization. The server request waits for
				// QQLoginListener.onComplete.
				ShareSDKUtil.otherPlatLogin(getActivity(), plat, new QQLoginListener());
			}
		});
		ImageView sinaLogin = (ImageView) view.findViewById(R.id.sina_btn);
		sinaLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
				ShareSDKUtil.otherPlatLogin(getActivity(), plat, new SinaLoginListener());
			}
		});
	}

	/**
	 * 跳转至主页面
	 */
	private void entryMainActivity() {
		Intent i = new Intent(getActivity(), MainActivity.class);
		startActivity(i);
		// Finishing the host activity takes the login screen off the back stack, so Back from
		// MainActivity does not return here.
		getActivity().finish();
	}

	/**
	 * Start-------------------邮箱登录请求---------------------
	 */
	private void httpLogin_request() {
		// Nothing checks the inputs here, so empty fields are sent to the server as empty strings.
		HttpCommand httpCmd = newHttpCommand();
		httpCmd.execute();
	}

	/**
	 * The text of the email field goes under the "username" key.
	 */
	public RequestParameters getParams() {
		RequestParameters parameters = new RequestParameters();
		parameters.put("password", getPwd());
		parameters.put("username", getEmail());

		return parameters;
	}

	private HttpCommand newHttpCommand() {
		RequestParameters parameters = getParams();
		HttpCommand httpCmd = LoginCommand.create(getActivity(), parameters);

		// A new Handler and new success and failure runnables are made for each request, so a
		// click never reuses an earlier request's completion state.
		ICompleteListener completeListener = new LoginHttpComplete(getActivity(), new Handler(), new SuccessRunnable(),
				new CommonFailedRunnable(
						getActivity()), true);

		httpCmd.setCompleteListener(completeListener);

		return httpCmd;
	}

	private class SuccessRunnable extends AbsBaseRefreshUiRunnable<IModelBinding<LoginData, ?>> {

		@Override
		public void run() {
			IModelBinding<?, ?> modelBinding = getBinding();
			// Casts the bound display data to LoginData. The binding type of SuccessRunnable is
			// what makes this cast hold.
			LoginData showData = (LoginData) modelBinding.getDisplayData();
			Toast.makeText(getActivity(), R.string.toast_login_success, Toast.LENGTH_SHORT).show();
			// Saving runs before entryMainActivity, so the main screen can read the login state
			// and user fields at once.
			saveInfoToPreference(showData);
			entryMainActivity();
		}
	}

	/**
	 * END-------------------邮箱登录请求---------------------
	 */

	/**
	 * Start-------------------第三方平台登录请求---------------------
	 */
	private void httpOtherLogin_request() {
		HttpCommand httpCmd = newOtherHttpCommand();
		httpCmd.execute();
	}

	public RequestParameters getOtherParams() {
		RequestParameters parameters = new RequestParameters();
		// The platform avatar URL is sent under the "header" key.
		parameters.put("header", mPlatAvatar);
		parameters.put("openId", mPlatOpenId);
		parameters.put("platform", mPlatName);
		parameters.put("username", mPlatUserName);

		return parameters;
	}

	private HttpCommand newOtherHttpCommand() {
		RequestParameters parameters = getOtherParams();
		HttpCommand httpCmd = OtherPlatformLoginCmd.create(getActivity(), parameters);

		ICompleteListener completeListener = new OtherPlatformLoginComplete(getActivity(), new Handler(), new SuccessOtherRunnable(),
				new CommonFailedRunnable(
						getActivity()), true);

		httpCmd.setCompleteListener(completeListener);

		return httpCmd;
	}

	private class SuccessOtherRunnable extends AbsBaseRefreshUiRunnable<IModelBinding<OtherPlatformLoginData, ?>> {

		@Override
		public void run() {
			IModelBinding<?, ?> modelBinding = getBinding();
			OtherPlatformLoginData showData = (OtherPlatformLoginData) modelBinding.getDisplayData();
			Toast.makeText(getActivity(), R.string.toast_login_success, Toast.LENGTH_SHORT).show();
			saveInfoToPreference(showData);
			entryMainActivity();
		}
	}

	/**
	 * END-------------------第三方平台登录请求---------------------
	 */

	private void saveInfoToPreference(LoginData showData) {
		// With null display data nothing is saved, yet the calling runnable still shows the
		// success toast and opens MainActivity.
		if (showData != null) {
			PreferenceConfig.getInstance(getActivity()).setLogin(true);
			PreferenceConfig.getInstance(getActivity()).setUid(showData.getUuid());
			PreferenceConfig.getInstance(getActivity()).setEmail(showData.getEmail());
			PreferenceConfig.getInstance(getActivity()).setAvatar(showData.getAvatar());
			PreferenceConfig.getInstance(getActivity()).setPhone(showData.getPhone());
			PreferenceConfig.getInstance(getActivity()).setUserName(showData.getUsername());
		}
	}

	/**
	 * Stores only the login flag, uid, avatar and user name. The avatar comes from mPlatAvatar
	 * rather than the response, and email and phone are left as they were.
	 */
	private void saveInfoToPreference(OtherPlatformLoginData showData) {
		if (showData != null) {
			PreferenceConfig.getInstance(getActivity()).setLogin(true);
			PreferenceConfig.getInstance(getActivity()).setUid(showData.getUuid());
			PreferenceConfig.getInstance(getActivity()).setAvatar(mPlatAvatar);
			PreferenceConfig.getInstance(getActivity()).setUserName(showData.getUsername());
		}
	}

	private String getEmail() {
		return mEmailEt.getText().toString();
	}

	private String getPwd() {
		return mPwdEt.getText().toString();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Start-------------------第三方平台登录----------------------------
	 */
	private class QQLoginListener implements PlatformActionListener {

		@Override
		public void onComplete(Platform plat, int action, final HashMap<String, Object> data) {
			Log.d("LoginFragment", data.toString());
			// Reads the account from the platform's local record (getDb), not from the data map
			// that is logged above.
			mPlatAvatar = plat.getDb().getUserIcon();
			mPlatName = plat.getDb().getPlatformNname();
			mPlatOpenId = plat.getDb().getUserId();
			mPlatUserName = plat.getDb().getUserName();
			// Starts the server login through mHandler rather than directly inside this SDK
			// callback.
			mHandler.sendEmptyMessage(EVENT_PLATFORM_LOGIN);
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
		}

		@Override
		public void onCancel(Platform platform, int action) {
		}
	}

	private class SinaLoginListener implements PlatformActionListener {

		@Override
		public void onComplete(Platform plat, int action, final HashMap<String, Object> data) {
			Log.d("LoginFragment", data.toString());
			mPlatAvatar = plat.getDb().getUserIcon();
			mPlatName = plat.getDb().getPlatformNname();
			mPlatOpenId = plat.getDb().getUserId();
			mPlatUserName = plat.getDb().getUserName();
			// Same hand-off as the QQ listener, so both platforms share one server request path.
			mHandler.sendEmptyMessage(EVENT_PLATFORM_LOGIN);
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
		}

		@Override
		public void onCancel(Platform platform, int action) {
		}
	}

	/**
	 * Built when the fragment is constructed, so it handles messages on that thread's looper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case EVENT_PLATFORM_LOGIN:
					httpOtherLogin_request();
					break;
			}
		}
	};

	/**
	 * End-------------------第三方平台登录----------------------------
	 */

	public void setRegisterListener(OnRegisterEventListener l) {
		// onAttach fills a listener only when it is null, so a listener set before attach is kept
		// in place of the host activity.
		mRegisterListener = l;
	}

	public void setForgotPwdListener(OnForgotPwdEventListener l) {
		mForgotPwdListener = l;
	}

	/**
	 * Receives the email and password typed so far.
	 */
	public interface OnRegisterEventListener {
		void onRegisterEvent(String email, String pwd);
	}

	public interface OnForgotPwdEventListener {
		void onForgotPwdEvent(String email);
	}
}
