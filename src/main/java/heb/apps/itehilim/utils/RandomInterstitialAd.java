package heb.apps.itehilim.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import heb.apps.itehilim.R;

import java.util.Random;

/**
 * Now and then, by chance, loads a full screen ad and shows it once it is loaded.
 */
public class RandomInterstitialAd {

	private static final int ONE_IN = 4;

	public static void loadRandomInterstitialAd(Activity activity) {
		if (new Random().nextInt(ONE_IN) != 0) {
			return;
		}
		final InterstitialAd interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}
		});
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
