/*
 * Robolectric tests that call JoyGameTracker's static tracking methods and then wait for the
 * matching lines in the captured log, because the events are written out asynchronously.
 * awaitAdjustLog gives each expected line up to about ten seconds to appear.
 */
package org.pelrirel.android.v6.integration;

import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The Adjust SDK, started by the app, queues each event on its own thread and logs it.
 */
@RunWith(RobolectricTestRunner.class)
public class JoyGameTrackerTest {

	/**
	 * Polls up to 1000 times with 10 ms sleeps, about ten seconds in all; a single log message
	 * must contain every part, so parts spread over different messages do not match.
	 */
	private static void awaitAdjustLog(String... parts) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adjust")) {
				boolean all = true;
				for (String part : parts) {
					// With no parts given, all stays true and the first logged item matches at
					// once.
					all &= item.msg.contains(part);
				}
				if (all) {
					return;
				}
			}
			Thread.sleep(10);
		}
		fail("Adjust logged no " + String.join(" ", parts));
	}

	@Test
	public void eventsAndPurchasesAreQueuedWithTheirToken() throws Exception {
		JoyGameTracker.trackEvent(JoyGameTracker.Events.LOGIN);
		JoyGameTracker.trackPurchase(JoyGameTracker.Events.SPECIAL_OFFER_BOUGHT, 4.99, "EUR");
		awaitAdjustLog("Added package", "(event'rsu5nt')");
		// The purchase amount shows up in the log with five decimals next to its currency.
		awaitAdjustLog("Added package", "(event(4.99000 EUR, 'rxlbrf'))");
	}

	@Test
	public void tutorialStepsAndRetentionDaysTakeTheirTokens() throws Exception {
		JoyGameTracker.trackTutorialStep(12);
		JoyGameTracker.trackRetention(90);
		JoyGameTracker.trackRetention(8);
		awaitAdjustLog("Added package", "(event'u4a9ll')");
		awaitAdjustLog("Added package", "(event'ua6nsw')");
		// Across the three calls the test expects two queued events with tokens and one
		// missing-token line.
		awaitAdjustLog("Missing Event Token");
	}
}
