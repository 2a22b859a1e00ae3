/*
 * Robolectric tests of the login screen with the Viber store set before each test: the splash
 * frame and its logo animation, guest play during and after the splash, the connect and log-in
 * requests, and the auto-login rules of ViberUIHandler. installViber() registers the Viber package
 * with the package manager, and awaitRequest() waits until the test server has seen a given
 * request.
 */
package org.pelrirel.android.v6.mvc.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.pelrirel.android.v6.LauncherActivity;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.ServerTest;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.view.login.splashloginuihandler.ViberUIHandler;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The login screen of a Viber build, from the launcher Activity, against the server stand-in.
 */
public class ViberLoginScreenTest extends ServerTest {

	@Before
	public void viberBuild() {
		ReleaseConfigurations.CURRENT_STORE = ReleaseConfigurations.Store.VIBER;
	}

	private static Activity start() {
		return Robolectric.buildActivity(LauncherActivity.class).setup().get();
	}

	private static void installViber() {
		PackageInfo viber = new PackageInfo();
		viber.packageName = "com.viber.voip";
		shadowOf(PelriRelV6App.getInstance().getPackageManager()).installPackage(viber);
	}

	private void awaitRequest(String request) throws Exception {
		await(() -> server.getRequests().contains(request));
	}

	@Test
	public void theSplashFrameSkipsTheLoadDialogUntilTheLogoHasPlayed() throws Exception {
		// Taken before start() so the splash timing below is measured from launch.
		long started = SystemClock.uptimeMillis();
		Activity activity = start();
		View frame = activity.findViewById(R.id.viber_frame);
		assertEquals(View.VISIBLE, frame.getVisibility());
		assertTrue(((AnimationDrawable) ((ImageView) activity.findViewById(R.id.iv_logo)).getDrawable()).isRunning());
		activity.findViewById(R.id.play_as_guest).performClick();
		// During the splash a guest click opens no dialog, yet a guest account is still created.
		assertNull(ShadowDialog.getLatestDialog());
		await(() -> SharedPreferencesUtil.getString("org.pelrirel.android.v6.GUEST_USERNAME", null) != null);
		assertEquals("Guest1", SharedPreferencesUtil.getString("org.pelrirel.android.v6.GUEST_USERNAME", null));

		// Idles until uptime reaches started + 1000 + 1699 = started + 2699 ms, at which point the
		// frame must still be visible; 100 ms more must hide it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started + 4 * 250 + 1699 - SystemClock.uptimeMillis()));
		assertEquals(View.VISIBLE, frame.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.GONE, frame.getVisibility());
		// Once the frame is gone the root shows the landscape Viber background.
		assertEquals(R.drawable.viber_bgr_landscape_d,
				shadowOf(activity.findViewById(R.id.login_ui_root).getBackground()).getCreatedFromResId());
		activity.findViewById(R.id.play_as_guest).performClick();
		// After the splash the same click shows a ProgressDialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	@Test
	public void aStoredTokenHidesTheGuestOfferAndConnectLogsInWithTheSignInToken() throws Exception {
		Activity guest = start();
		assertEquals(View.VISIBLE, guest.findViewById(R.id.play_as_guest).getVisibility());
		assertEquals(View.VISIBLE, guest.findViewById(R.id.viber_casket).getVisibility());
		assertEquals("Connect with Viber", ((Button) guest.findViewById(R.id.viber_connect)).getText().toString());
		guest.findViewById(R.id.viber_connect).performClick();
		// Without Viber installed, connect logs in with the token the test environment supplies
		// and turns auto sign-in on.
		awaitRequest("/login/viber?token=viber-robolectric");
		assertTrue(SharedPreferencesUtil.hasViberAutoSignIn());

		installViber();
		SharedPreferencesUtil.saveViberAutoSignIn(false);
		Activity returning = start();
		// With Viber installed and auto sign-in off, the guest offer and casket become INVISIBLE
		// and the button changes its label.
		assertEquals(View.INVISIBLE, returning.findViewById(R.id.play_as_guest).getVisibility());
		assertEquals(View.INVISIBLE, returning.findViewById(R.id.viber_casket).getVisibility());
		assertEquals("Log in with Viber", ((Button) returning.findViewById(R.id.viber_connect)).getText().toString());
		// Only the earlier connect request reached the server, so this start did not log in by
		// itself.
		assertEquals(1, server.getRequests().size());
	}

	@Test
	public void withViberATokenAndAutoSignInTheScreenLogsInByItself() throws Exception {
		installViber();
		SharedPreferencesUtil.saveViberToken("token-1");
		SharedPreferencesUtil.saveViberAutoSignIn(true);
		Activity activity = start();
		// Viber installed, a stored token and auto sign-in together make the screen log in with
		// that token as soon as it starts.
		awaitRequest("/login/viber?token=token-1");
		// During that automatic login the connect button is INVISIBLE.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.viber_connect).getVisibility());
	}

	@Test
	public void autoLoginRules() {
		ViberUIHandler handler = new ViberUIHandler();
		PelriRelV6App app = PelriRelV6App.getInstance();
		SharedPreferencesUtil.saveViberToken("token-1");
		SharedPreferencesUtil.saveViberAutoSignIn(true);
		// Without Viber installed the check fails and also clears the stored token to "".
		assertFalse(handler.shouldDoAutoLogin(app));
		assertEquals("", SharedPreferencesUtil.getViberToken());

		installViber();
		assertFalse(handler.shouldDoAutoLogin(app));
		// Once installed, with the token already cleared, the check fails again and turns auto
		// sign-in off.
		assertFalse(SharedPreferencesUtil.hasViberAutoSignIn());

		SharedPreferencesUtil.saveViberToken("token-1");
		// A token without auto sign-in is not enough.
		assertFalse(handler.shouldDoAutoLogin(app));
		SharedPreferencesUtil.saveForceViberAutoSignIn(true);
		assertTrue(handler.shouldDoAutoLogin(app));
		// The force flag allows one automatic login and is cleared by that check, so the next one
		// fails again.
		assertFalse(SharedPreferencesUtil.hasForceViberAutoSignIn());
		assertFalse(handler.shouldDoAutoLogin(app));
		SharedPreferencesUtil.saveViberAutoSignIn(true);
		// With auto sign-in set again and the token still stored the check passes.
		assertTrue(handler.shouldDoAutoLogin(app));
	}
}
