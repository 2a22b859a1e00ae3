package org.pelrirel.android.v6;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

/**
 * The app as Robolectric starts it for every test: the INTERNET permission is granted first, as an
 * install does on a phone.
 */
public class TestPelriRelV6App extends PelriRelV6App {

	@Override
	public void onCreate() {
		shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
		super.onCreate();
	}
}
