/*
 * Loads a typeface from the app's assets, where font files sit in the fonts folder with a .ttf
 * ending.
 */
package heb.apps.itehilim.settings.preview;

import android.content.Context;
import android.graphics.Typeface;

public class AssetFont {

	private static final String FONTS_ASSET_DIR_PATH = "fonts";

	/**
	 * The typeface of fonts/name.ttf in the assets.
	 */
	public static Typeface getFont(Context context, String name) {
		return Typeface.createFromAsset(context.getAssets(), FONTS_ASSET_DIR_PATH + "/" + name + ".ttf");
	}
}
