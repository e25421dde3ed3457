/*
 * Runs the main options screen, with four tiles that open a chapter picker, a random chapter, a
 * search dialog or the statistics screen. It also shows a banner ad, a random interstitial ad and
 * a dedications panel. loadHakdashotServer connects two managers: the list that HakdashotManager
 * loads fills the panel and is passed to BuyHakdashaManager. A successful purchase records a
 * statistic and opens the request activity with the order number and SKU. Billing results come
 * back through onActivityResult under HAKDASHOT_REQUEST_CODE, and the purchase manager is released
 * in onDestroy.
 */
package heb.apps.itehilim;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import heb.apps.itehilim.hakdashot.MySendRequestHakdashaActivity;
import heb.apps.itehilim.memory.StatisticsMemory;
import heb.apps.itehilim.parser.TehilimFilesManager;
import heb.apps.itehilim.search.TehilimSearchActivity;
import heb.apps.itehilim.utils.RandomInterstitialAd;
import heb.apps.language.LangManager;
import heb.apps.search.SearchFillDialog;
import heb.apps.search.SearchIntent;
import heb.apps.search.SearchOption;
import heb.apps.server.hakdashot.BuyHakdashaManager;
import heb.apps.server.hakdashot.Hakdasha;
import heb.apps.server.hakdashot.HakdashaPlan;
import heb.apps.server.hakdashot.HakdashotManager;
import heb.apps.server.hakdashot.LimudHakdashotView;
import heb.apps.server.hakdashot.SendRequestHakdashaIntent;
import heb.apps.widget.ImageTextView;

import java.util.ArrayList;
import java.util.Random;

public class TehilimOptionsActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Given to startSetup and checked in onActivityResult, so the purchase flow's results can be
	 * told apart from other results.
	 */
	private final static int HAKDASHOT_REQUEST_CODE = 0;
	
	private ImageTextView itv_selectChap;
	private ImageTextView itv_randomChap;
	private ImageTextView itv_search;
	private ImageTextView itv_statistics;
	private AdView adView;
	private LimudHakdashotView lhv_hakdashot;
	
	private BuyHakdashaManager buyHakdashaManager;
	private HakdashotManager hakdashotManager;
	private LangManager langManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		langManager = new LangManager(this);
		// Runs before setContentView, so the layout is inflated with resources that have already
		// been updated for the chosen language.
		langManager.updateResources();
		setContentView(R.layout.activity_tehilim_options);
		
		// The screen stays on while this activity is in the foreground.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		lhv_hakdashot = (LimudHakdashotView) findViewById(R.id.limudHakdashotView_hakdashot);
		itv_selectChap = (ImageTextView) findViewById(R.id.imageTextView_selectChap);
		itv_randomChap = (ImageTextView) findViewById(R.id.imageTextView_randomChap);
		itv_search = (ImageTextView) findViewById(R.id.imageTextView_seacrh);
		itv_statistics = (ImageTextView) findViewById(R.id.imageTextView_statistics);
		adView = (AdView) findViewById(R.id.adView);
		
		// Must come after lhv_hakdashot is looked up, because the load callback uses it.
		loadHakdashotServer();
		
		itv_selectChap.setOnClickListener(this);
		itv_randomChap.setOnClickListener(this);
		itv_search.setOnClickListener(this);
		itv_statistics.setOnClickListener(this);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		RandomInterstitialAd.loadRandomInterstitialAd(this);
	}
	
	private void loadHakdashotServer() {
		String base64EncodedPublicKey = getString(R.string.base64_encoded_public_key);
		
		// load buy hakdasha manager
		buyHakdashaManager = new BuyHakdashaManager(this, base64EncodedPublicKey);
		buyHakdashaManager.setOnBuyHakdashaSuccesfullyListener(new BuyHakdashaManager.OnBuyHakdashaSuccesfullyListener() {
			
			@Override
			public void OnBuyHakdashaSuccesfully(HakdashaPlan hakdashaPlan, String orderNumber) {
				// The application context is used here, so the statistics store does not hold on
				// to this activity.
				StatisticsMemory statisticsMemory = new StatisticsMemory( getApplicationContext() );
				statisticsMemory.appendHakdashaPurchased();
				
				SendRequestHakdashaIntent srhi = new SendRequestHakdashaIntent(TehilimOptionsActivity.this, MySendRequestHakdashaActivity.class);
				srhi.putExtraOrderNumber(orderNumber);
				srhi.putExtraSku(hakdashaPlan.getSku());
				
				startActivity(srhi);
			}
		});
		// The activity and request code are passed so that the purchase flow reports back through
		// this activity's onActivityResult.
		buyHakdashaManager.startSetup(this, HAKDASHOT_REQUEST_CODE);
		
		// load hakdashot manager
		hakdashotManager = new HakdashotManager(this);
		hakdashotManager.setOnLoadHakdashotListener(new HakdashotManager.OnLoadHakdashotListener() {
			
			@Override
			public void onHakdashotLoaded(ArrayList<Hakdasha> hakdashot) {
				lhv_hakdashot.loadHakdashot(hakdashot);
				// The panel becomes visible only once a list has arrived from the server.
				lhv_hakdashot.setVisibility(View.VISIBLE);
				// The purchase manager gets the same list that the panel shows.
				buyHakdashaManager.setHakdashot(hakdashot);
				
				// The buy click is wired only after loading, so the purchase dialog cannot be
				// opened before there are dedications to offer.
				lhv_hakdashot.setOnBuyHakdashaClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						buyHakdashaManager.showHakdashotDialog();
					}
				});
			}
		});
		hakdashotManager.startLoadHakdashot();
		
	}
	
	@Override
	public void onClick(View v) {
		switch( v.getId() ) {
		case R.id.imageTextView_selectChap:
			// Each tile builds a new dialog or intent on every click; no dialog is kept between
			// clicks.
			SelectChapNumDialog scnd = new SelectChapNumDialog(this);
			scnd.setOnSelectChapNumListener(new SelectChapNumDialog.OnSelectChapNumListener() {
				
				@Override
				public void onChapNumSelected(int numOfChap) {
					DisplayTehilimIntent dti = new DisplayTehilimIntent(TehilimOptionsActivity.this);
					dti.putExtraChapId(numOfChap);
					startActivity(dti);
				}
			});
			scnd.create().show();
			break;
		case R.id.imageTextView_randomChap:
			Random rnd = new Random();
			// nextInt yields 0 to 149 inclusive, which is passed as the chapter id unchanged.
			int numOfChap = rnd.nextInt(TehilimFilesManager.NUM_OF_CHAPS);
			DisplayTehilimIntent dti = new DisplayTehilimIntent(this);
			dti.putExtraChapId(numOfChap);
			startActivity(dti);
			break;
		case R.id.imageTextView_seacrh:
			SearchFillDialog sfd = new SearchFillDialog(this);
			sfd.setOnClickSearchButtonListener(new SearchFillDialog.OnClickSearchButtonListener() {
				
				@Override
				public void onClickSearchButton(String searchText,
						SearchOption searchOption) {
					// Only the option's id is put in the intent, not the SearchOption object.
					int searchOptionId = searchOption.getId();
					
					SearchIntent si = new SearchIntent(TehilimOptionsActivity.this, TehilimSearchActivity.class);
					si.putSearchText(searchText);
					si.putSearchOptionId(searchOptionId);
					
					startActivity(si);
				}
			});
			sfd.show();
			break;
		case R.id.imageTextView_statistics:
			startActivity(new Intent(this, StatisticsActivity.class));
			break;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home or up arrow simply finishes this activity instead of navigating to a parent.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with any other request code are ignored and do not reach super.
		if( requestCode == HAKDASHOT_REQUEST_CODE ) {
			boolean handle = buyHakdashaManager.handleActivityResult(requestCode, resultCode, data);
			// super is called only when the purchase manager does not handle the result.
			if( !handle ) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
		// Unlike adView, this is not null-checked; it is assigned in onCreate through
		// loadHakdashotServer.
		buyHakdashaManager.destroy();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Applies the app language again when a configuration change reaches this activity, so
		// resources match the chosen language.
		langManager.updateResources();
	}
}
