/*
 * Exercises the login screen end to end against the test server: password login, third-party
 * sign-in, registration, password reset by mailed code, and recreation partway through a flow.
 * LoginActivity swaps fragments in one container, so the helpers always look up whichever fragment
 * fills R.id.login_fragment_content and type into or click its views. Each step waits for the
 * expected fragment class before acting, since the swaps follow server replies. Success is judged
 * by the activity finishing, the intent it started, and the login flag and user fields
 * PreferenceConfig stores.
 */
package com.garvolix.osword.login;

import static com.garvolix.osword.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.osword.R;
import com.garvolix.osword.TestApp;
import com.garvolix.osword.TestServer;
import com.garvolix.osword.config.PreferenceConfig;
import com.garvolix.osword.main.MainActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J20-J23: the login screen's fragments on the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Replaced when the recreation test rebuilds the screen, so every helper acts on the current
	 * instance.
	 */
	private LoginActivity login;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		TestServer.start();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Tests begin only once the login form occupies the container.
		waitFor(() -> shown() instanceof LoginFragment);
	}

	private Fragment shown() {
		// Returns the fragment now in the container, or null before one has been added.
		return login.getSupportFragmentManager().findFragmentById(R.id.login_fragment_content);
	}

	private void type(int id, String text) {
		((EditText) shown().getView().findViewById(id)).setText(text);
	}

	private void click(int id) {
		// The id is looked up only in the shown fragment's view; an id it lacks gives null and the
		// click throws.
		shown().getView().findViewById(id).performClick();
	}

	/** Logs in on the login fragment and waits for the screen to hand over to MainActivity. */
	private void logIn(String name, String password) throws Exception {
		type(R.id.id_et, name);
		type(R.id.pwd_et, password);
		click(R.id.btn_login);
		// Polled because the reply comes back asynchronously; finishing is the sign the login went
		// through.
		waitFor(login::isFinishing);
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(PreferenceConfig.getInstance(login).isLogin());
	}

	@Test
	public void wrongPasswordShowsTheServersMemoAndTheRightOneLogsIn() throws Exception {
		type(R.id.id_et, "reader@example.com");
		type(R.id.pwd_et, "wrong");
		click(R.id.btn_login);
		// The toast carries the memo from the server's refusal, not a local string.
		waitFor(() -> "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login leaves the stored login flag false.
		assertFalse(PreferenceConfig.getInstance(login).isLogin());

		logIn("reader@example.com", "reader1");
		assertEquals("u1", PreferenceConfig.getInstance(login).getUid());
		assertEquals("reader@example.com", PreferenceConfig.getInstance(login).getUserName());
	}

	@Test
	public void qqSignInLogsInTheSignInServicesAccount() throws Exception {
		click(R.id.qq_btn);
		waitFor(login::isFinishing);
		assertTrue(PreferenceConfig.getInstance(login).isLogin());
		assertEquals("standin_reader", PreferenceConfig.getInstance(login).getUserName());
	}

	@Test
	public void registerRefusesAnEmptyFieldThenMakesAnAccount() throws Exception {
		// The nano time makes the address new on each run, so the server never already holds it.
		String name = "new" + System.nanoTime() + "@example.com";
		type(R.id.id_et, name);
		// Register on the login form opens the register form, prefilled with the typed account as
		// checked next.
		click(R.id.btn_register);
		waitFor(() -> shown() instanceof RegisterFragment);
		assertEquals(name, ((TextView) shown().getView().findViewById(R.id.account_et)).getText().toString());
		// Pressed with the password still empty; this press may show no toast, since only one
		// toast in all is allowed and it must be the success one.
		click(R.id.btn_register);
		type(R.id.pwd_et, "pw1");
		click(R.id.btn_register);
		waitFor(() -> shown() instanceof LoginFragment);
		assertEquals("only the filled form reached the server", 1, ShadowToast.shownToastCount());
		assertEquals(login.getString(R.string.toast_register_success), ShadowToast.getTextOfLatestToast());
		logIn(name, "pw1");
	}

	@Test
	public void forgottenPasswordSendsACodeThatResetsThePassword() throws Exception {
		click(R.id.forgot_pwd_iv);
		waitFor(() -> shown() instanceof ForgetPwdFragment);
		type(R.id.email_et, "writer@example.com");
		click(R.id.btn_submit);
		waitFor(() -> shown() instanceof ForgetPwdEmailFragment);
		assertEquals("writer@example.com",
				((TextView) shown().getView().findViewById(R.id.tv_email)).getText().toString());
		// The path can be moved with the osword.outbox property; each matching line names the
		// recipient and ends with the code.
		List<String> outbox = Files.readAllLines(Paths.get(System.getProperty("osword.outbox", "target/outbox.txt")));
		// The reduce keeps the last matching line, so the newest code wins over older lines for
		// the same address; the replace drops everything up to code=, so a line ending in
		// code=4821 yields 4821.
		String code = outbox.stream().filter(line -> line.startsWith("to=writer@example.com "))
				.reduce((a, b) -> b).get().replaceAll(".*code=", "");

		// Submit on the mail-sent page moves on to the reset form.
		click(R.id.btn_submit);
		waitFor(() -> shown() instanceof ResetPwdFragment);
		// A fresh password each run means the final login succeeds only if the reset really took
		// effect.
		String password = "pw" + System.nanoTime();
		type(R.id.action_input_code_view, code);
		type(R.id.action_input_password_view, password);
		click(R.id.btn_submit);
		waitFor(() -> shown() instanceof LoginFragment);
		logIn("writer@example.com", password);
	}

	@Test
	public void forgottenPasswordGoesOnAfterTheScreenIsRecreated() throws Exception {
		// Built through a controller so the same screen can be recreated; login is pointed at each
		// new instance.
		ActivityController<LoginActivity> screen =
				Robolectric.buildActivity(LoginActivity.class).setup();
		// recreated on the login screen, it keeps its one login form, which still works
		login = screen.recreate().get();
		// A single back stack entry shows the login form was not added a second time when the
		// screen was rebuilt.
		assertEquals(1, login.getSupportFragmentManager().getBackStackEntryCount());
		click(R.id.forgot_pwd_iv);
		waitFor(() -> shown() instanceof ForgetPwdFragment);
		// Recreating on the forgot-password form must bring back that form, and its submit must
		// still work.
		login = screen.recreate().get();
		waitFor(() -> shown() instanceof ForgetPwdFragment);
		type(R.id.email_et, "writer@example.com");
		click(R.id.btn_submit);
		waitFor(() -> shown() instanceof ForgetPwdEmailFragment);
	}
}
