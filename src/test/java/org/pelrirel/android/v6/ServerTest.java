/*
 * Base for Robolectric tests against a GameServer: before each test a new server starts and
 * ReleaseConfigurations.SERVER_URL points at its localhost port; after each it stops and the store
 * returns to GOOGLE_PLAY. Subclasses read recorded requests with lastRequest, let asynchronous
 * answers arrive with await, and catch controller output in a Recorder.
 */
package org.pelrirel.android.v6;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.robolectric.RobolectricTestRunner;

import stub.server.GameServer;

/**
 * Runs each test against a new game server stand-in, with SERVER_URL pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected GameServer server;

	@Before
	public void startServer() throws Exception {
		server = new GameServer(0);
		ReleaseConfigurations.SERVER_URL = "http://localhost:" + server.getPort();
	}

	@After
	public void stopServer() {
		server.stop();
		// CURRENT_STORE is static, so a test that switched stores would otherwise leave it for the
		// next.
		ReleaseConfigurations.CURRENT_STORE = ReleaseConfigurations.Store.GOOGLE_PLAY;
	}

	protected String lastRequest() {
		List<String> requests = server.getRequests();
		// The newest request; with none recorded, get(-1) throws IndexOutOfBoundsException.
		return requests.get(requests.size() - 1);
	}

	/**
	 * Requests answer on the main looper: runs it until the condition holds.
	 */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 1000 rounds of 10 ms sleep plus running due main-looper tasks, about ten seconds,
		// stopping as soon as the condition holds.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/**
	 * Keeps what a controller hands its Callback and UpdateListener: ViewAndModels, updated models
	 * with their params, and error messages.
	 */
	public static class Recorder implements IOController.Callback, IOController.UpdateListener {
		public final List<ViewAndModel<?>> results = new ArrayList<>();
		public final List<Object> updates = new ArrayList<>();
		public final List<Bundle> updateParams = new ArrayList<>();
		public final List<String> errors = new ArrayList<>();

		@Override
		public <E extends Serializable> void onResult(ViewAndModel<E> viewAndModel) {
			results.add(viewAndModel);
		}

		@Override
		public void onServiceError(String message) {
			errors.add(message);
		}

		@Override
		public <E extends Serializable, C extends IOController> void updateReceived(Object model, Bundle params) {
			updates.add(model);
			updateParams.add(params);
		}

		public int count() {
			// Total callbacks of all kinds, e.g. one result, two updates and no error give 3.
			return results.size() + updates.size() + errors.size();
		}
	}
}
