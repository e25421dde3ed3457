/*
 * Builds the main menu from R.array.main_items and sends each tap to a screen or a dialog.
 * onCreate sets up the user and donation managers, opens the intro pages on the first launch and
 * hands any link the activity was started with to TehilimActivityLinkManager. onResume brings the
 * reminder alarm into line with the settings and rebuilds the list, dropping the rate-us entry
 * once it has been used. Results of activities started for sign-in, log-in or billing come back
 * through onActivityResult, which offers them to the two managers in turn.
 */
package heb.apps.itehilim;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import heb.apps.itehilim.azkara.BuildAzkaraTextTask;
import heb.apps.itehilim.bookmarks.BookmarksActivity;
import heb.apps.itehilim.init.InitActivity;
import heb.apps.itehilim.memory.LastLocationMemory;
import heb.apps.itehilim.memory.MemorySettings;
import heb.apps.itehilim.memory.NusahMemory;
import heb.apps.itehilim.memory.RateUsMemory;
import heb.apps.itehilim.memory.VersionMemory;
import heb.apps.itehilim.parser.TehilimDividedXmlParser;
import heb.apps.itehilim.parser.TehilimDivider;
import heb.apps.itehilim.parser.TehilimPlansDirManager;
import heb.apps.itehilim.parser.TfilotXmlParser;
import heb.apps.itehilim.project.MainProjectsActivity;
import heb.apps.itehilim.project.server.TehilimActivityLinkManager;
import heb.apps.itehilim.settings.main.SettingsActivity;
import heb.apps.itehilim.settings.reminder.AlarmReceiver;
import heb.apps.itehilim.settings.reminder.ReminderManager;
import heb.apps.itehilim.users.MyChangePasswordActivity;
import heb.apps.itehilim.users.MyLogInActivity;
import heb.apps.itehilim.users.MyRestorePasswordActivity;
import heb.apps.itehilim.users.MySignInActivity;
import heb.apps.itehilim.utils.TextBuilder;
import heb.apps.language.LangManager;
import heb.apps.server.donate.DonateManager;
import heb.apps.server.users.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launcher: a list of the app's parts. It also opens the project links of the Tehilim site.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	/**
	 * The three request codes are distinct, so each manager in onActivityResult can tell which
	 * results are its own.
	 */
	private static final int SIGN_IN_REQUEST_CODE = 0;
	private static final int LOG_IN_REQUEST_CODE = 1;
	private static final int DONATE_REQUEST_CODE = 2;
	/** The last item of R.array.main_items, gone once it was chosen. */
	private static final int RATE_US_POSITION = 8;

	private ListView lv;
	private UserManager userManager;
	private DonateManager donateManager;

	/**
	 * Runs once per activity instance; the menu items themselves are filled in by onResume, so the
	 * list is empty until then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new LangManager(this).updateResources();
		lv = new ListView(this);
		lv.setOnItemClickListener(this);
		setContentView(lv);

		userManager = new UserManager(this, LOG_IN_REQUEST_CODE, SIGN_IN_REQUEST_CODE);
		userManager.setLogInActivityClass(MyLogInActivity.class);
		userManager.setSignInActivityClass(MySignInActivity.class);
		userManager.setRestorePasswordActivityClass(MyRestorePasswordActivity.class);
		userManager.setChangePasswordActivityClass(MyChangePasswordActivity.class);

		donateManager = new DonateManager(this, getString(R.string.base64_encoded_public_key));
		donateManager.initilaze();
		donateManager.setBillingRequestCodes(DONATE_REQUEST_CODE);

		VersionMemory versionMemory = new VersionMemory(this);
		// The flag is stored before the intro starts, so the intro opens only on the very first
		// launch and not again if the activity is recreated.
		if (versionMemory.isFirstTime()) {
			versionMemory.setFirstTime();
			startActivity(new Intent(this, InitActivity.class));
		}
		// The data is non-null only when the activity was started from a link; it is opened with
		// the same userManager the rest of the screen uses.
		Uri link = getIntent().getData();
		if (link != null) {
			new TehilimActivityLinkManager(this, userManager).openTehilimLink(link);
		}
	}

	/**
	 * The reminder and the list are refreshed on every return, so changes made in the intro pages
	 * or the settings show without restarting the activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// the first-run pages and the settings may have changed the reminder
		if (new MemorySettings(this).isReminder()) {
			ReminderManager.updateNextAlarm(this);
		} else {
			AlarmReceiver.stopNotificationAlarm(this);
		}
		// The copy into an ArrayList is needed because the list returned by Arrays.asList has a
		// fixed size, and the remove below would throw on it.
		List<String> items = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.main_items)));
		if (new RateUsMemory(this).isRateUsClicked()) {
			// This is remove by index, not by value. Once it runs, the list holds positions 0 to 7
			// only, so the RATE_US_POSITION case in onItemClick can no longer be reached.
			items.remove(RATE_US_POSITION);
		}
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cases follow the order of R.array.main_items; adding, moving or removing an entry
		// there means renumbering these cases and RATE_US_POSITION to match.
		switch (position) {
		case 0:
			startActivity(new Intent(this, TehilimOptionsActivity.class));
			break;
		case 1:
			// The dialog lists the plan types in enum order, so which in the click handler indexes
			// the same array and gives the type that was tapped.
			final TehilimMehulakType[] tmts = TehilimMehulakType.values();
			String[] types = new String[tmts.length];
			for (int i = 0; i < types.length; i++) {
				types[i] = tmts[i].getString(this);
			}
			new AlertDialog.Builder(this).setItems(types, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showPlan(tmts[which]);
				}
			}).show();
			break;
		case 2:
			SelectBookmarkTypeDialog sbtd = new SelectBookmarkTypeDialog(this);
			sbtd.setOnSelectBookmarkTypeListener(new SelectBookmarkTypeDialog.OnSelectBookmarkTypeListener() {
				@Override
				public void onBookmarkTypeSelected(SelectBookmarkTypeDialog.BookmarkType bookmarkType) {
					// Any type other than MY_BOOKMARKS opens the reader at the chapter id that
					// LastLocationMemory holds.
					if (bookmarkType == SelectBookmarkTypeDialog.BookmarkType.MY_BOOKMARKS) {
						startActivity(new Intent(MainActivity.this, BookmarksActivity.class));
					} else {
						DisplayTehilimIntent dti = new DisplayTehilimIntent(MainActivity.this);
						dti.putExtraChapId(new LastLocationMemory(MainActivity.this).getChapId());
						startActivity(dti);
					}
				}
			});
			sbtd.create().show();
			break;
		case 3:
			startActivity(new Intent(this, MainProjectsActivity.class));
			break;
		case 4:
			TehilimAzkaraDialog tad = new TehilimAzkaraDialog(this);
			tad.setOnSelectDeceasedNameListener(new TehilimAzkaraDialog.OnSelectDeceasedNameListener() {
				@Override
				public void OnDeceasedNamSelected(String deceasedName) {
					// The memorial text is built by the task with the nusah currently stored, and
					// then shown in a text dialog titled with R.string.ilui_neshama.
					BuildAzkaraTextTask batt = new BuildAzkaraTextTask();
					batt.setOnFinishListener(new BuildAzkaraTextTask.OnFinishListener() {
						@Override
						public void onFinish(String azkaraText) {
							showText(getString(R.string.ilui_neshama), azkaraText);
						}
					});
					batt.startBuildAzkaraTextWithDialog(MainActivity.this, deceasedName, new NusahMemory(MainActivity.this).getNusah());
				}
			});
			tad.show();
			break;
		case 5:
			final TfilotXmlParser txp = new TfilotXmlParser(this);
			final List<String> names = txp.getTfilotNames();
			// names and txp are final so the click handler can use them; the index of the chosen
			// name is also the index passed to getTfila.
			new AlertDialog.Builder(this).setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showText(names.get(which), txp.getTfila(which));
				}
			}).show();
			break;
		case 6:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		case 7:
			donateManager.openDonateDialogs();
			break;
		case RATE_US_POSITION:
			// The click is stored before the store page opens, so the entry is gone from the list
			// when onResume runs on return.
			new RateUsMemory(this).setRateUsMemoryClicked();
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_play_app) + getPackageName())));
			break;
		}
	}

	/**
	 * The days, or books, of a plan; each opens its chapters, the arrows kept within them.
	 */
	private void showPlan(TehilimMehulakType tmt) {
		// The asset holds one divider per day or book; each divider carries a start and an end
		// chapter id.
		String path = TehilimPlansDirManager.getTehilimPlanAssetFilePath(tmt);
		final List<TehilimDivider> tds = new TehilimDividedXmlParser(this, path).getTehilimDividers();
		String part = getString(tmt == TehilimMehulakType.BY_BOOK ? R.string.book : R.string.day);
		String[] items = new String[tds.size()];
		for (int i = 0; i < items.length; i++) {
			// The label shows start+1 and the end as they stand. With a start of 0 and an end of
			// 29, the first item reads part + " 1 (1-29)".
			items[i] = part + " " + (i + 1) + " (" + (tds.get(i).getStartPerek() + 1) + "-" + tds.get(i).getEndPerek() + ")";
		}
		new AlertDialog.Builder(this).setTitle(tmt.getString(this)).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DisplayTehilimIntent dti = new DisplayTehilimIntent(MainActivity.this);
				// The same start and end bound the reader, and the reading begins at the start
				// chapter.
				dti.putExtraMinChapId(tds.get(which).getStartPerek());
				dti.putExtraMaxChapId(tds.get(which).getEndPerek());
				dti.putExtraChapId(tds.get(which).getStartPerek());
				startActivity(dti);
			}
		}).show();
	}

	private void showText(String title, String text) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(TextBuilder.buildRichText(text))
				.setPositiveButton(android.R.string.ok, null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The user manager gets the first look; if it does not handle the result, the donation
		// manager is asked; only when neither takes it does it go to the superclass.
		if (!userManager.handleActivityResult(requestCode, resultCode, data)
				&& !donateManager.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This releases the donation manager that was set up in onCreate.
		donateManager.destroy();
	}
}
