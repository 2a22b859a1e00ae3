package org.pelrirel.android.v6.mvc.entity.login;

import java.io.Serializable;

/**
 * The server's answer to a login: the player's username and the hint to show.
 */
public class LoginEntity implements Serializable {
	private String username;
	private String hint;

	public String getUsername() {
		return username;
	}

	public String getHint() {
		return hint;
	}
}
