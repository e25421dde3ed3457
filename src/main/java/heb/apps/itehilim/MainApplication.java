/*
 * Sets up the app language once at process start and applies it to resources before any activity
 * runs.
 */
package heb.apps.itehilim;

import android.app.Application;

import heb.apps.language.LangManager;

public class MainApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		initLang();
	}

	private void initLang() {
		LangManager lm = new LangManager(this);
		lm.initLang();
		lm.updateResources();
	}

}
