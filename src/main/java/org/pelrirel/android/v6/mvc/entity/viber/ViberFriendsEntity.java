package org.pelrirel.android.v6.mvc.entity.viber;

import java.io.Serializable;

/**
 * One page of the Viber friends that can be challenged.
 */
public class ViberFriendsEntity implements Serializable {
	private int page;
	private Friend[] friends;

	public int getPage() {
		return page;
	}

	public Friend[] getFriends() {
		return friends;
	}

	public static class Friend implements Serializable {
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
