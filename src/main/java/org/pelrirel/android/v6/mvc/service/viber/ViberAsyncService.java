/*
 * Requests one page of Viber friends for a challenge from /viber/friends, read into a
 * ViberFriendsEntity; the page number goes as a parameter.
 */
package org.pelrirel.android.v6.mvc.service.viber;

import org.pelrirel.android.v6.mvc.entity.viber.ViberFriendsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncService;

public class ViberAsyncService extends AbstractAsyncService {

	public void loadFriendsForChallenge(int page) {
		request("/viber/friends", ViberFriendsEntity.class, "page", page);
	}
}
