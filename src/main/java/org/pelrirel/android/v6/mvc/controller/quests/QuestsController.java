/*
 * Starts quest and friend requests and routes each result one of two ways. Results from openTab
 * and the takeReward variants are wrapped in a ViewAndModel for QuestsView, with no bundle, and
 * passed to the inherited callback. Results from loadFriendsForChallenge and loadAchivenments go
 * to the inherited updateListener instead, to update a screen that is already shown.
 * takeRewardFromAchievments chains two requests: once the reward request answers, it reloads
 * achievements through loadAchivenments.
 */
package org.pelrirel.android.v6.mvc.controller.quests;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.quests.QuestsView;

public class QuestsController extends AbstractController {
	public void openTab(int tab) {
		QuestsAsyncService service = AsyncServiceFactory.createAsyncService(
				QuestsAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						ViewAndModel<QuestsEntity> viewAndModel = new ViewAndModel<QuestsEntity>(
								QuestsView.class, (QuestsEntity) result);
						callback.onResult(viewAndModel);
					}
				});
		service.openTab(tab);
	}

	/**
	 * The reward result itself is ignored. If updateListener is null, nothing follows the reward
	 * request, and the achievement list is not refreshed.
	 */
	public void takeRewardFromAchievments(int tab) {
		QuestsAsyncService service = AsyncServiceFactory.createAsyncService(
				QuestsAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						if (updateListener != null)
							loadAchivenments(null);
					}
				});
		service.takeReward(tab);
	}

	/**
	 * Passes -1 as a "no social post" marker, which the check in the two-argument overload sends
	 * to the plain takeReward(tab) request.
	 */
	public void takeReward(int tab) {
		takeReward(tab, -1);
	}

	public void takeReward(int tab, long socialPostId) {
		QuestsAsyncService service = AsyncServiceFactory.createAsyncService(
				QuestsAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						ViewAndModel<QuestsEntity> viewAndModel = new ViewAndModel<QuestsEntity>(
								QuestsView.class, (QuestsEntity) result);
						callback.onResult(viewAndModel);
					}
				});
		// Any id of 0 or below is treated as no post. For example, both 0 and -1 send
		// takeReward(tab) without a post id.
		if (socialPostId > 0) {
			service.takeReward(tab, socialPostId);
		} else {
			service.takeReward(tab);
		}
	}

	public void takeReward(final int tab, String[] friendIds) {
		QuestsAsyncService service = AsyncServiceFactory.createAsyncService(
				QuestsAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						ViewAndModel<QuestsEntity> viewAndModel = new ViewAndModel<QuestsEntity>(
								QuestsView.class, (QuestsEntity) result);
						callback.onResult(viewAndModel);
					}
				});
		// A null or empty array falls back to the plain reward request, so the service never
		// receives an empty friend list.
		if (friendIds != null && friendIds.length > 0) {
			service.takeReward(tab, friendIds);
		} else {
			service.takeReward(tab);
		}

	}

	/**
	 * updateListener is read without a null check when the page of friends arrives, so it must be
	 * set before the response comes back.
	 */
	public void loadFriendsForChallenge(final int page) {
		ViberAsyncService service = AsyncServiceFactory.createAsyncService(
				ViberAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						updateListener.updateReceived(result, null);
					}
				});
		service.loadFriendsForChallenge(page);
	}

	public void loadAchivenments(final Bundle args) {
		QuestsAsyncService service = AsyncServiceFactory.createAsyncService(
				QuestsAsyncService.class, new AbstractAsyncServiceCallback(
						callback) {
					@Override
					public <E extends Serializable> void onServiceResult(E result) {
						// The bundle given to the call is passed along with the data. It is null
						// when the reload comes from takeRewardFromAchievments.
						updateListener.updateReceived(result, args);
					}
				});
		service.loadAchievments();
	}

}
