package heb.apps.language;

/**
 * The languages the app is shown in. getLanguage() is the code sent to servers and put in links.
 */
public enum Lang {
	HEBREW("he"),
	ENGLISH("en");

	private String language;

	Lang(String language) {
		this.language = language;
	}

	public String getLanguage() {
		return language;
	}

	public boolean isHebrew() {
		return this == HEBREW;
	}
}
