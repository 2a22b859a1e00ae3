/*
 * Tests QuestsController against the test server with one recorder set as both callback and update
 * listener. openTab and takeReward are expected to deliver a QuestsView result to the callback,
 * while loadAchivenments, takeRewardFromAchievments and loadFriendsForChallenge deliver bare
 * entities to the update listener, and failed requests are expected in the recorder's errors.
 * Points come from the server and grow across calls within a test, so each assertion depends on
 * the calls before it.
 */
package org.pelrirel.android.v6.mvc.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;


import org.junit.Before;
import org.junit.Test;
import org.pelrirel.android.v6.ServerTest;
import org.pelrirel.android.v6.mvc.controller.quests.QuestsController;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberFriendsEntity;
import org.pelrirel.android.v6.mvc.view.quests.QuestsView;

public class QuestsControllerTest extends ServerTest {
	private final Recorder recorder = new Recorder();
	private final QuestsController controller = new QuestsController();

	@Before
	public void listen() {
		controller.setCallback(recorder);
		controller.setUpdateListener(recorder);
	}

	/**
	 * Waits for one result, removes it so the next call waits afresh, checks view class and
	 * request, and returns the parsed entity.
	 */
	private QuestsEntity awaitQuests(String request) throws Exception {
		await(() -> recorder.results.size() == 1);
		ViewAndModel<?> result = recorder.results.remove(0);
		assertSame(QuestsView.class, result.getViewClass());
		assertEquals(request, lastRequest());
		return (QuestsEntity) result.getModel();
	}

	@Test
	public void openTabAnswersThatTab() throws Exception {
		controller.openTab(2);
		QuestsEntity quests = awaitQuests("/quests/openTab?tab=2");
		assertEquals(2, quests.getActiveTab());
		assertEquals(10, quests.getReward().getDiamonds());
		assertEquals(100, quests.getReward().getResources().getWood());
	}

	@Test
	public void takeRewardAddsTheRewardTwiceOverOnlyWhenShared() throws Exception {
		controller.takeReward(1);
		assertEquals(10, awaitQuests("/quests/takeReward?tab=1").getPoints());
		// A socialPostId of 0 is left out of the request, which is the same URL as the call
		// without one, yet the points still rise from 10 to 30.
		controller.takeReward(1, 0);
		assertEquals(30, awaitQuests("/quests/takeReward?tab=1").getPoints());
		controller.takeReward(1, 7);
		// A positive post id is appended as socialPostId.
		QuestsEntity shared = awaitQuests("/quests/takeReward?tab=1&socialPostId=7");
		assertEquals(90, shared.getPoints());
		assertTrue(shared.getAreQuestsCompleted());
		// After this shared reward the server reports all quests completed and no further reward.
		assertNull(shared.getReward());
		// The cast picks the String[] overload; a null array sends no friendIds.
		controller.takeReward(2, (String[]) null);
		assertEquals(100, awaitQuests("/quests/takeReward?tab=2").getPoints());
		// An empty array sends no friendIds either.
		controller.takeReward(2, new String[0]);
		assertEquals(120, awaitQuests("/quests/takeReward?tab=2").getPoints());
		controller.takeReward(2, new String[] {"friend-1", "friend-2"});
		// Two ids are joined by a comma, which is URL-encoded as %2C.
		assertEquals(180, awaitQuests("/quests/takeReward?tab=2&friendIds=friend-1%2Cfriend-2").getPoints());
	}

	@Test
	public void achievementsAndFriendsGoToTheUpdateListener() throws Exception {
		Bundle args = new Bundle();
		controller.loadAchivenments(args);
		await(() -> recorder.updates.size() == 1);
		assertEquals(4, ((QuestsEntity) recorder.updates.get(0)).getActiveTab());
		// The update carries the same Bundle that was passed in as its parameters.
		assertSame(args, recorder.updateParams.get(0));

		controller.takeRewardFromAchievments(4);
		await(() -> recorder.updates.size() == 2);
		assertEquals(10, ((QuestsEntity) recorder.updates.get(1)).getPoints());
		// takeRewardFromAchievments passes no parameters, so null is recorded.
		assertNull(recorder.updateParams.get(1));

		controller.loadFriendsForChallenge(2);
		await(() -> recorder.updates.size() == 3);
		ViberFriendsEntity friends = (ViberFriendsEntity) recorder.updates.get(2);
		assertEquals(2, friends.getPage());
		assertEquals(3, friends.getFriends().length);
		assertEquals("Friend 21", friends.getFriends()[0].getName());
		// None of these calls went to the callback.
		assertTrue(recorder.results.isEmpty());
	}

	@Test
	public void failedRequestsReachOnlyOnServiceError() throws Exception {
		controller.openTab(9);
		await(() -> recorder.count() == 1);
		// The server's error message for an unknown tab is handed on unchanged.
		assertEquals("Unknown tab 9", recorder.errors.get(0));

		// Stopping the server makes the next call fail to connect; loadAchivenments also accepts a
		// null Bundle.
		server.stop();
		controller.loadAchivenments(null);
		await(() -> recorder.count() == 2);
		assertTrue(recorder.errors.get(1).contains("ConnectException"));
		// count() reaches 2 through errors only, since neither results nor updates received
		// anything.
		assertTrue(recorder.results.isEmpty());
		assertTrue(recorder.updates.isEmpty());
	}
}
