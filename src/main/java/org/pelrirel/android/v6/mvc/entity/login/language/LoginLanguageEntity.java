/*
 * Gson fills the languages array from the reply to /login/languages. Each Language pairs a code
 * with a name, and the array stays null when the reply lacks it.
 */
package org.pelrirel.android.v6.mvc.entity.login.language;

import java.io.Serializable;

/**
 * The languages that the login screen offers.
 */
public class LoginLanguageEntity implements Serializable {
	private Language[] languages;

	public Language[] getLanguages() {
		return languages;
	}

	public static class Language implements Serializable {
		private String code;
		private String name;

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}
	}
}
