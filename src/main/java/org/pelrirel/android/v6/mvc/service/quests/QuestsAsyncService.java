/*
 * Sends quest requests through the inherited request, each answered as a QuestsEntity: opening a
 * tab, loading achievements, and taking a tab's reward, optionally tied to a social post or to
 * friends.
 */
package org.pelrirel.android.v6.mvc.service.quests;

import android.text.TextUtils;

import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncService;

public class QuestsAsyncService extends AbstractAsyncService {

	public void openTab(int tab) {
		request("/quests/openTab", QuestsEntity.class, "tab", tab);
	}

	public void takeReward(int tab) {
		request("/quests/takeReward", QuestsEntity.class, "tab", tab);
	}

	public void takeReward(int tab, long socialPostId) {
		request("/quests/takeReward", QuestsEntity.class, "tab", tab, "socialPostId", socialPostId);
	}

	public void takeReward(int tab, String[] friendIds) {
		// Friend ids travel as one comma-joined value, so {"7","9"} becomes "7,9"; an empty array
		// sends an empty string.
		request("/quests/takeReward", QuestsEntity.class, "tab", tab, "friendIds", TextUtils.join(",", friendIds));
	}

	public void loadAchievments() {
		request("/quests/achievements", QuestsEntity.class);
	}
}
