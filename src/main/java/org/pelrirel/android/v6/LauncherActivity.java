/*
 * Starts the app on the launcher layout and places a SplashLoginView fragment in the login_ui_root
 * container.
 */
package org.pelrirel.android.v6;

import android.app.Activity;
import android.os.Bundle;

import org.pelrirel.android.v6.mvc.view.login.SplashLoginView;

/**
 * The app's start: the login screen in the login_ui_root container.
 */
public class LauncherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		// Adds the fragment only on a fresh start; after recreation the fragment manager restores
		// it, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.login_ui_root, new SplashLoginView()).commit();
		}
	}
}
