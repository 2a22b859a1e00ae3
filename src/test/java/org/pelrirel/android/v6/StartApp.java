/*
 * Starts the app under Robolectric at a 360x640 dp xhdpi screen against a GameServer, using the
 * store named by the store system property, lets the main looper run, then saves the decor view as
 * a PNG under target.
 */
package org.pelrirel.android.v6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.server.GameServer;

/**
 * Starts the app here, under Robolectric: the game server's stand-in on a free port, SERVER_URL
 * pointed at it, the launcher Activity, and a PNG of the screen in target/screen-STORE.png.
 * mvn test -Dtest=StartApp [-Dstore=VIBER]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		GameServer server = new GameServer(0);
		ReleaseConfigurations.SERVER_URL = "http://localhost:" + server.getPort();
		String store = System.getProperty("store", ReleaseConfigurations.Store.GOOGLE_PLAY.name());
		// valueOf needs an exact Store constant name; anything else throws
		// IllegalArgumentException and the run stops.
		ReleaseConfigurations.CURRENT_STORE = ReleaseConfigurations.Store.valueOf(store);
		Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// 40 rounds, each advancing the looper 100 ms, give the launcher about 4 seconds of
		// scheduled work to settle.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; at xhdpi each dp is 2 pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen-" + store + ".png")) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		server.stop();
		System.out.println("Screen saved to target/screen-" + store + ".png");
	}
}
