/*
 * Plain JUnit tests, without Robolectric, that feed JSON strings to the shared
 * AbstractAsyncService.GSON and check how entity fields come out: boxed Integer arrays, long
 * values beyond the int range, byte-sized multipliers, renamed fields, and null for absent objects
 * and arrays.
 */
package org.pelrirel.android.v6.mvc.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;

/**
 * The parsers as the services' Gson runs them.
 */
public class EntityParsersTest {

	@Test
	public void questsKeepBoxedTabsLongPointsAndByteMultiplier() {
		// 3000000000 is above Integer.MAX_VALUE (2147483647), so points only survive as a long;
		// title is given as JSON null and areQuestsCompleted is absent.
		QuestsEntity quests = AbstractAsyncService.GSON.fromJson("{\"availableTabs\": [1, 3], \"completedQuestsTabs\": [],"
				+ " \"points\": 3000000000, \"shareRewardMultiplier\": 3, \"title\": null, \"canShare\": true}", QuestsEntity.class);
		// Compared as Integer[], so the tabs stay boxed.
		assertArrayEquals(new Integer[] {1, 3}, quests.getAvailableTabs());
		// An empty JSON array gives a zero-length array, while an absent one gives null.
		assertEquals(0, quests.getCompletedQuestsTabs().length);
		assertEquals(3000000000L, quests.getPoints());
		assertEquals(3, quests.getShareRewardMultiplier());
		assertNull(quests.getTitle());
		assertEquals(true, quests.getCanShare());
		// The absent areQuestsCompleted reads as false.
		assertEquals(false, quests.getAreQuestsCompleted());
	}

	@Test
	public void absentRewardOrResourcesGiveNull() {
		// An empty object leaves both the reward and the tab array null.
		assertNull(AbstractAsyncService.GSON.fromJson("{}", QuestsEntity.class).getReward());
		assertNull(AbstractAsyncService.GSON.fromJson("{}", QuestsEntity.class).getAvailableTabs());
		QuestsEntity.Reward reward = AbstractAsyncService.GSON.fromJson(
				"{\"reward\": {\"diamonds\": 5, \"premium\": \"1d\"}}", QuestsEntity.class).getReward();
		assertEquals(5, reward.getDiamonds());
		assertEquals("1d", reward.getPremium());
		// A reward without a resources object has null resources.
		assertNull(reward.getResources());
	}

	@Test
	public void ticketPacksTakeIoItemCountAsTheirItemCountCost() {
		// availableGold of 5000000000 also needs a long, and the second pack sets only diamonds.
		TavernLoadBuyTicketsEntity tavern = AbstractAsyncService.GSON.fromJson("{\"reward\": 7, \"availableGold\": 5000000000,"
				+ " \"ticketPacks\": [{\"amount\": 10, \"gold\": 300, \"ioItemCount\": 2}, {\"diamonds\": 4}]}",
				TavernLoadBuyTicketsEntity.class);
		assertEquals(7, tavern.getReward());
		assertEquals(5000000000L, tavern.getAvailableGold());
		assertEquals(2, tavern.getTicketPacks().length);
		assertEquals(10, tavern.getTicketPacks()[0].getAmount());
		// The JSON field ioItemCount is read back through getItemCountCost.
		assertEquals(2, tavern.getTicketPacks()[0].getItemCountCost());
		assertEquals(4, tavern.getTicketPacks()[1].getDiamonds());
		assertNull(AbstractAsyncService.GSON.fromJson("{}", TavernLoadBuyTicketsEntity.class).getTicketPacks());
	}
}
