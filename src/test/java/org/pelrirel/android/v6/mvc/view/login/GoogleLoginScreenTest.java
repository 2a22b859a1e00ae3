/*
 * Robolectric tests that start LauncherActivity in the default Google build and check the login
 * screen: which views are shown, the language flag, layouts for several density and tablet
 * qualifiers and for another store, auto-login from a stored guest name, both sign-in buttons, the
 * language list, and the auto-login rules of GoogleUIHandler. start() and settle() advance the
 * main looper by one second so posted work and animations finish before views are read.
 */
package org.pelrirel.android.v6.mvc.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.pelrirel.android.v6.LauncherActivity;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.ServerTest;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.view.login.splashloginuihandler.GoogleUIHandler;
import org.pelrirel.android.v6.util.SharedPreferencesUtil;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen of a Google build, from the launcher Activity, against the server stand-in.
 */
public class GoogleLoginScreenTest extends ServerTest {

	/**
	 * One second of looper time lets delayed posts and fades finish; assertShown depends on this
	 * because it also checks alpha.
	 */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static Activity start() {
		Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		settle();
		return activity;
	}

	/**
	 * Reads which drawable resource the language button was given, through its shadow.
	 */
	private static int flagOf(Activity activity) {
		return shadowOf(((ImageButton) activity.findViewById(R.id.lang_btn)).getDrawable()).getCreatedFromResId();
	}

	private static void assertShown(View view, boolean shown) {
		// A view counts as shown only if it is VISIBLE and fully opaque, so a view mid-fade or
		// faded out counts as hidden.
		assertEquals(shown, view.getVisibility() == View.VISIBLE && view.getAlpha() == 1f);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void showsLogoButtonsAndTheLanguagesFlag() {
		Activity activity = start();
		assertShown(activity.findViewById(R.id.logo_login_view), true);
		assertShown(activity.findViewById(R.id.login_btns_container), true);
		assertShown(activity.findViewById(R.id.hint_bar), false);
		assertShown(activity.findViewById(R.id.lang_btn), true);
		assertEquals(R.drawable.flag_en, flagOf(activity));
	}

	@Test
	public void mdpiHdpiTabletAndCafeBazaarLayouts() {
		// Without qualifiers Robolectric runs at mdpi, where the logo layout is INVISIBLE and the
		// soldiers layout is 210 pixels high.
		Activity mdpi = start();
		assertEquals(View.INVISIBLE, mdpi.findViewById(R.id.logo_layout).getVisibility());
		assertEquals(210, mdpi.findViewById(R.id.soldiers_layout).getLayoutParams().height);
		assertEquals(R.drawable.img_splash, shadowOf(mdpi.findViewById(R.id.new_login_view_splash).getBackground()).getCreatedFromResId());
		assertEquals(mdpi.getResources().getDimensionPixelSize(R.dimen.lang_btn_size_mdpi), mdpi.findViewById(R.id.lang_btn).getLayoutParams().width);

		// New qualifiers apply to Activities started afterwards, so the hdpi Activity gets the
		// hdpi button size and a visible logo layout.
		RuntimeEnvironment.setQualifiers("hdpi");
		Activity hdpi = start();
		assertEquals(hdpi.getResources().getDimensionPixelSize(R.dimen.lang_btn_size_hdpi), hdpi.findViewById(R.id.lang_btn).getLayoutParams().width);
		assertEquals(View.VISIBLE, hdpi.findViewById(R.id.logo_layout).getVisibility());

		// Under the Cafe Bazaar store the logo login view is INVISIBLE.
		ReleaseConfigurations.CURRENT_STORE = ReleaseConfigurations.Store.CAFE_BAZAAR;
		assertEquals(View.INVISIBLE, start().findViewById(R.id.logo_login_view).getVisibility());

		RuntimeEnvironment.setQualifiers("sw600dp-w600dp-h960dp");
		ActivityController<LauncherActivity> tablet = Robolectric.buildActivity(LauncherActivity.class).setup();
		assertEquals(View.VISIBLE, tablet.get().findViewById(R.id.logo_login_view).getVisibility());
		// Recreating the tablet Activity must still leave the login buttons VISIBLE.
		tablet.recreate();
		assertEquals(View.VISIBLE, tablet.get().findViewById(R.id.login_btns_container).getVisibility());
	}

	@Test
	public void aStoredCredentialLogsInByItselfUnlessTheRegisterDialogIsAsked() throws Exception {
		// A stored guest name alone is enough for the screen to log in by itself and greet that
		// name.
		SharedPreferencesUtil.saveString("org.pelrirel.android.v6.GUEST_USERNAME", "Guest7");
		Activity activity = start();
		TextView hint = activity.findViewById(R.id.hint_bar);
		await(() -> hint.getText().toString().equals("Welcome, Guest7!"));
		settle();
		assertShown(hint, true);
		// After the automatic login the sign-in buttons are hidden.
		assertShown(activity.findViewById(R.id.login_btns_container), false);

		SplashLoginView registering = new SplashLoginView();
		Bundle args = new Bundle();
		args.putBoolean("param_show_register_dialog", true);
		registering.setArguments(args);
		// commitNow runs the replacement at once, so the new fragment's view exists before
		// settle().
		activity.getFragmentManager().beginTransaction().replace(R.id.login_ui_root, registering).commitNow();
		settle();
		// Asking for the register dialog keeps the buttons shown even though a credential is
		// stored.
		assertShown(registering.getView().findViewById(R.id.login_btns_container), true);
	}

	private static void logInWithMyAccount(Activity activity, String username, String password) {
		activity.findViewById(R.id.my_account_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's custom view holds the username field first and the password field second.
		LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
		((EditText) fields.getChildAt(0)).setText(username);
		((EditText) fields.getChildAt(1)).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The login started by the positive button continues on the main looper, which has to be
		// idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void signInButtonsLogInAndStoreTheCredential() throws Exception {
		Activity activity = start();
		activity.findViewById(R.id.start_game_btn).performClick();
		TextView hint = activity.findViewById(R.id.hint_bar);
		// The Google button logs in with the signed-in account and records the Google sign-in.
		await(() -> hint.getText().toString().equals("Welcome, player.robolectric@gmail.com!"));
		assertTrue(SharedPreferencesUtil.hasGoogleSignIn());

		logInWithMyAccount(activity, "bob", "");
		// An empty password is refused with a toast.
		assertEquals("Enter your username and password", ShadowToast.getTextOfLatestToast());
		logInWithMyAccount(activity, "bob", "secret");
		await(() -> hint.getText().toString().equals("Welcome, bob!"));
		// A successful login stores the password, after which auto-login is on.
		assertEquals("secret", SharedPreferencesUtil.getString("password", null));
		assertTrue(new GoogleUIHandler().shouldDoAutoLogin());
	}

	@Test
	public void aChosenLanguageRelabelsTheButtonsAndALoginClosesTheList() throws Exception {
		Activity activity = start();
		activity.findViewById(R.id.lang_btn).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the list switches to German: both buttons are relabelled and the flag changes.
		shadowOf(languages).clickOnItem(1);
		assertEquals("Mit Google spielen", ((Button) activity.findViewById(R.id.start_game_btn)).getText().toString());
		assertEquals("Mein Konto", ((Button) activity.findViewById(R.id.my_account_btn)).getText().toString());
		assertEquals(R.drawable.flag_de, flagOf(activity));

		activity.findViewById(R.id.lang_btn).performClick();
		// The latest dialog is still the first list until the button has opened a new one, hence
		// waiting for a different instance.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != languages);
		AlertDialog reopened = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(reopened.isShowing());
		activity.findViewById(R.id.start_game_btn).performClick();
		// Starting a login closes the open language list.
		assertFalse(reopened.isShowing());
	}

	@Test
	public void autoLoginRules() {
		GoogleUIHandler handler = new GoogleUIHandler();
		assertFalse(handler.shouldDoAutoLogin());
		SharedPreferencesUtil.saveString("username", "bob");
		SharedPreferencesUtil.saveString("password", "");
		assertFalse(handler.shouldDoAutoLogin());
		SharedPreferencesUtil.saveString("password", "secret");
		assertTrue(handler.shouldDoAutoLogin());
		SharedPreferencesUtil.saveString("username", "");
		SharedPreferencesUtil.saveString("org.pelrirel.android.v6.GUEST_USERNAME", "");
		assertFalse(handler.shouldDoAutoLogin());
		SharedPreferencesUtil.saveGoogleAccount("player@gmail.com");
		assertTrue(handler.shouldDoAutoLogin());
		SharedPreferencesUtil.saveGoogleAccount("");
		PelriRelV6App.getInstance().getSharedPreferences("pelrirel_v6", 0).edit().putBoolean("has_partner_login", true).commit();
		assertTrue(handler.shouldDoAutoLogin());
	}
}
