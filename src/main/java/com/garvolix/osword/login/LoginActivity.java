/*
 * Runs the login flow as a stack of fragments in one container: login first, then either
 * registration or the forgot-password chain of email entry, email confirmation and password reset.
 * Each fragment reports through a listener interface that this activity implements. The activity
 * answers by replacing the fragment in the container or by popping back to the login entry.
 * ShareSDKUtil is started in onCreate and stopped in onDestroy. Back presses pop the stack, and
 * the activity finishes once no entries remain.
 */
package com.garvolix.osword.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.garvolix.osword.R;
import com.garvolix.osword.base.BaseFragmentActivity;
import com.garvolix.osword.utils.ShareSDKUtil;

public class LoginActivity extends BaseFragmentActivity implements
		LoginFragment.OnRegisterEventListener, LoginFragment.OnForgotPwdEventListener,
		RegisterFragment.OnRegisterSuccessListener, ForgetPwdFragment.OnCommitEmailListener,
		ForgetPwdEmailFragment.OnCheckEmailCodeListener, ResetPwdFragment.OnResetPwdFinishListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDKUtil.initShareSDK(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDKUtil.stopShareSDK(this);
	}

	@Override
	protected View setContentView() {
		View contentView = View.inflate(this, R.layout.activity_login, null);
		// The login fragment is pushed while the content view is built, unless the system has
		// restored the fragments, and the activity's own title is hidden.
		if (getSupportFragmentManager().findFragmentById(R.id.login_fragment_content) == null) {
			entryLoginFragment();
		}
		isShowTitle(false);
		return contentView;
	}

	private void entryLoginFragment() {
		LoginFragment loginFragment = LoginFragment.newInstance();
		loginFragment.setRegisterListener(this);
		loginFragment.setForgotPwdListener(this);
		// clearFragmentStack pops back to this same simple name, so the two must stay the same.
		startFragmentStack(R.id.login_fragment_content, loginFragment,
				LoginFragment.class.getSimpleName());
	}

	private void entryRegisterFragment(String id, String pwd) {
		RegisterFragment fragment = RegisterFragment.newInstance(id, pwd);
		fragment.setRegisterSuccessListener(this);
		replaceFragmentStack(R.id.login_fragment_content, fragment,
				RegisterFragment.class.getSimpleName());
	}

	private void entryForgotFragment(String id) {
		ForgetPwdFragment fragment = ForgetPwdFragment.newInstance(id);
		fragment.setCommitEmailListener(this);
		replaceFragmentStack(R.id.login_fragment_content, fragment,
				ForgetPwdFragment.class.getSimpleName());
	}

	// The login flow's fragments report to the activity. A fragment that the system recreates
	// takes the activity as its listener when it attaches.
	@Override
	public void onRegisterEvent(String id, String pwd) {
		entryRegisterFragment(id, pwd);
	}

	@Override
	public void onForgotPwdEvent(String id) {
		entryForgotFragment(id);
	}

	/**
	 * After registration a toast confirms success and the flow returns to the login fragment.
	 */
	@Override
	public void onRegisterSuccessListener() {
		Toast.makeText(this, R.string.toast_register_success, Toast.LENGTH_SHORT).show();
		clearFragmentStack();
	}

	@Override
	public void onCommitEmailEvent(String email) {
		entryForgotPwdEmailFragment(email);
	}

	@Override
	public void onCheckEmailCodeEvnet(String email) {
		entryResetPwdFragment(email);
	}

	/**
	 * Once the password is reset, the whole forgot-password chain is popped and the user is back
	 * at login.
	 */
	@Override
	public void onResetPwdFinishEvent() {
		clearFragmentStack();
	}

	private void entryForgotPwdEmailFragment(String email) {
		ForgetPwdEmailFragment fragment = ForgetPwdEmailFragment
				.newInstance(email);
		fragment.setCheckEmailListener(this);
		replaceFragmentStack(R.id.login_fragment_content, fragment,
				ForgetPwdEmailFragment.class.getSimpleName());
	}

	private void entryResetPwdFragment(String email) {
		ResetPwdFragment fragment = ResetPwdFragment.newInstance(email);
		fragment.setOnResetPwdFinishListener(this);
		replaceFragmentStack(R.id.login_fragment_content, fragment,
				ResetPwdFragment.class.getSimpleName());
	}

	private void entryActivateFragment() {
		ActivateFragment fragment = ActivateFragment.newInstance();
		fragment.setRegisterFinishListener(new ActivateFragment.OnRegisterFinishListener() {

			@Override
			public void onRegisterFinishEvent() {
				clearFragmentStack();
			}
		});
		replaceFragmentStack(R.id.login_fragment_content, fragment,
				ActivateFragment.class.getSimpleName());
	}

	/**
	 * Pops every back stack entry above the login fragment's, so the flow unwinds back to login.
	 */
	private void clearFragmentStack() {
		// Flag 0 keeps the named entry itself, so the login fragment stays on top and is not
		// popped.
		getSupportFragmentManager().popBackStack(LoginFragment.class.getSimpleName(), 0);
	}

	@Override
	public void onBackPressed() {
		// If the pop leaves no entries, for example when backing out of the login fragment itself,
		// the activity finishes so that an empty container is never shown.
		super.onBackPressed();
		if (this.getSupportFragmentManager().getBackStackEntryCount() == 0) {
			finish();
		}
	}

}
