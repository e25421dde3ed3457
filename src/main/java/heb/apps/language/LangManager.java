package heb.apps.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the app's language, kept by LangMemory, to the resources of a context.
 */
public class LangManager {

	private Context context;
	private LangMemory langMemory;

	public LangManager(Context context) {
		this.context = context;
		langMemory = new LangMemory(context);
	}

	/**
	 * Stores the language on the first start; later starts keep the stored one.
	 */
	public void initLang() {
		langMemory.setLang(langMemory.getLang());
	}

	public void updateResources() {
		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		config.setLocale(new Locale(getLang().getLanguage()));
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	public Lang getLang() {
		return langMemory.getLang();
	}
}
