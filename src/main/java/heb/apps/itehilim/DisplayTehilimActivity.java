/*
 * Shows one chapter at a time within a range given by the launching intent, with arrows and a
 * chapter picker to move through it, plus menu actions for bookmarks, sharing, auto scroll and the
 * texts read before and after. Every chapter change goes through loadChap, which covers the screen
 * with a progress overlay, loads the text in the background, then fetches bookmarks to decide what
 * the bookmark menu item will do. That decision is kept in the bm field so it still applies if the
 * menu is created later. Bookmark actions first wait for a connected user through UserManager,
 * whose activity results come back through onActivityResult.
 */
package heb.apps.itehilim;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import heb.apps.itehilim.bookmarks.Bookmark;
import heb.apps.itehilim.bookmarks.DeleteChapIdTask;
import heb.apps.itehilim.bookmarks.GetBookmarksTask;
import heb.apps.itehilim.bookmarks.InsertBookmarkTask;
import heb.apps.itehilim.bookmarks.RenameDialog;
import heb.apps.itehilim.memory.LastLocationMemory;
import heb.apps.itehilim.memory.MemorySettings;
import heb.apps.itehilim.memory.StatisticsMemory;
import heb.apps.itehilim.parser.TehilimChap;
import heb.apps.itehilim.parser.TehilimFilesManager;
import heb.apps.itehilim.parser.YehiRatzonReader;
import heb.apps.itehilim.settings.preview.AssetFont;
import heb.apps.itehilim.users.MyChangePasswordActivity;
import heb.apps.itehilim.users.MyLogInActivity;
import heb.apps.itehilim.users.MyRestorePasswordActivity;
import heb.apps.itehilim.users.MySignInActivity;
import heb.apps.itehilim.utils.TextBuilder;
import heb.apps.language.LangManager;
import heb.apps.nikud.NikudOption;
import heb.apps.server.users.User;
import heb.apps.server.users.UserManager;
import heb.apps.util.AutoScrollDialog;
import heb.apps.util.AutoScrollManager;

import java.util.List;

public class DisplayTehilimActivity extends AppCompatActivity implements View.OnClickListener{

	/**
	 * What the bookmark menu item does when tapped; REMOVE_BOOKMARK is chosen when a bookmark
	 * already points at the current chapter.
	 */
	public enum BookmarkMode{
		CREATE_BOOKMARK,
		REMOVE_BOOKMARK
	}
	/**
	 * Both request codes are handed to UserManager, which uses them to tell its sign-in and log-in
	 * results apart in onActivityResult.
	 */
	private static final int SIGN_IN_REQUEST_CODE = 0;
	private static final int LOG_IN_REQUEST_CODE = 1;
	/**
	 * Progress overlay shown while a chapter loads; it also consumes taps so the controls under it
	 * cannot be used meanwhile.
	 */
	private RelativeLayout rl_pb;
	private ImageView iv_nextChap;
	private ImageView iv_previousChap;
	private TextView tv_chapTitle;
	private TextView tv_chapDescription;
	private TextView tv_text;
	private RelativeLayout rl_text;
	private ScrollView sv_text;
	private MemorySettings ms;
	private AutoScrollManager asm;
	private NikudOption nikudOption;
	private LangManager langManager;
	/**
	 * Holds only the id used for navigation and bookmark matching; the loaded text arrives in a
	 * separate object from GetTehilimChapTask.
	 */
	private TehilimChap currentTehilimChap = null;
	//STATE
	private BookmarkMode bm = BookmarkMode.CREATE_BOOKMARK;
	/**
	 * The last dialog opened to name a new bookmark, kept so it can be dismissed when bookmarks
	 * are reloaded for another chapter.
	 */
	private RenameDialog currentRD = null;
	/**
	 * Null until onCreateOptionsMenu runs, so every use checks it first.
	 */
	private MenuItem mi_bookmark;
	/**
	 * Lower bound of the range, inclusive: the previous arrow is hidden when the current id equals
	 * it.
	 */
	private int minChapId;
	/**
	 * Upper bound, exclusive: the next arrow is hidden at maxChapId - 1, so with min 0 and max 10
	 * the reader moves through ids 0 to 9.
	 */
	private int maxChapId;
	//user's library
	private UserManager userManager;
	//ads
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		langManager = new LangManager(this);
		langManager.updateResources();
		// Keeps the screen on while this activity is in front, so it does not dim during reading.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_display_tehilim);

		rl_text = (RelativeLayout) findViewById(R.id.relativeLayout_text);
		rl_pb = (RelativeLayout) findViewById(R.id.relativeLayout_pb);
		iv_previousChap = (ImageView) findViewById(R.id.imageView_previousChap);
		iv_nextChap = (ImageView) findViewById(R.id.imageView_nextChap);
		tv_chapTitle = (TextView) findViewById(R.id.textView_chapTitle);
		tv_chapDescription = (TextView) findViewById(R.id.textView_chapDescription);
		tv_text = (TextView) findViewById(R.id.textView_text);
		sv_text = (ScrollView) findViewById(R.id.scrollView_text);
		adView = (AdView) findViewById(R.id.adView);
		ms = new MemorySettings(this);
		asm = new AutoScrollManager();
		//Get data
		Bundle extras = getIntent().getExtras();
		minChapId = extras.getInt(DisplayTehilimIntent.EXTRA_MIN_CHAP_ID, 0);
		maxChapId = extras.getInt(DisplayTehilimIntent.EXTRA_MAX_CHAP_ID, TehilimFilesManager.NUM_OF_CHAPS);
		int currentChapId = extras.getInt(DisplayTehilimIntent.EXTRA_CHAP_ID);
		// Only the id is set here, so the arrows and bookmark checks have a value to compare
		// against before any text is loaded.
		currentTehilimChap = new TehilimChap();
		currentTehilimChap.setId(currentChapId);
		/*
		 * night mode
		 */
		if (ms.getSaveNigthMode()) {
			int nightModeBackgroundColor = Color.BLACK;
			int nightModeTextColor = Color.WHITE;

			rl_text.setBackgroundColor(nightModeBackgroundColor);
			tv_text.setTextColor(nightModeTextColor);
		}else{
			tv_text.setTextColor(Color.BLACK);
		}
		nikudOption = ms.getNikudOption();
		Typeface typeface = AssetFont.getFont(this, ms.getFont());
		int textSize = ms.getTextSize();
		boolean isAlignLeft = ms.getSaveAlignText();
		tv_text.setTypeface(typeface);
		tv_text.setTextSize(textSize);
		if (isAlignLeft) {
			tv_text.setGravity(Gravity.END);
		}
		iv_nextChap.setOnClickListener(this);
		iv_previousChap.setOnClickListener(this);
		// Tapping the title opens a picker limited to the same range; the chosen id is stored
		// before loading because loadChap's callback reads currentTehilimChap to place the arrows.
		tv_chapTitle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				SelectChapNumDialog scnd = new SelectChapNumDialog(DisplayTehilimActivity.this, currentTehilimChap.getId(), minChapId, maxChapId);
				scnd.setOnSelectChapNumListener(new SelectChapNumDialog.OnSelectChapNumListener() {
					
					@Override
					public void onChapNumSelected(int numOfChap) {
						currentTehilimChap.setId(numOfChap);
						loadChap(numOfChap, nikudOption, false);
					}
				});
				scnd.create().show();
			}
		});
		rl_pb.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				//just a dummy lock screen
			}
		});
		// Must run before any menu action, since the bookmark item relies on userManager.
		loadUserLib();
		loadChap(currentChapId, nikudOption, false);
		//ads
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}


	/**
	 * saveYP false scrolls back to the top once the text arrives; each caller here passes false.
	 * The arrows and bookmark item stay disabled until the load finishes, so a second load cannot
	 * start from the arrows mid-way.
	 */
	private void loadChap(int numOfChap, NikudOption nikudOption, final boolean saveYP){
		if (mi_bookmark != null) {
			mi_bookmark.setEnabled(false);
		}
		rl_pb.setVisibility(View.VISIBLE);
		iv_previousChap.setEnabled(false);
		iv_nextChap.setEnabled(false);	
		GetTehilimChapTask gtct = new GetTehilimChapTask();
		gtct.setOnFinishListener(new GetTehilimChapTask.OnFinishListener() {			
			@Override
			public void onFinish(TehilimChap tehilimChap) {
				setChapTitle(tehilimChap);
				tv_chapDescription.setText(tehilimChap.getChapDescription());
				tv_text.setText(tehilimChap.getChapText());
				if(!saveYP){
					sv_text.scrollTo(0, 0);
				}
				/*
				 * arrows
				 */
				if (currentTehilimChap.getId() == minChapId) {
					iv_previousChap.setVisibility(View.INVISIBLE);
				}else{
					if (iv_previousChap.getVisibility() == View.INVISIBLE) {
						iv_previousChap.setVisibility(View.VISIBLE);
					}
				}
				if (currentTehilimChap.getId() == maxChapId - 1) {
					iv_nextChap.setVisibility(View.INVISIBLE);
				}else{
					if (iv_nextChap.getVisibility() == View.INVISIBLE) {
						iv_nextChap.setVisibility(View.VISIBLE);
					}
				}
				iv_previousChap.setEnabled(true);
				iv_nextChap.setEnabled(true);	
				rl_pb.setVisibility(View.GONE);
				//get bookmarks and set to menu item
				GetBookmarksTask agb = new GetBookmarksTask();
				agb.setOnFinishListener(new GetBookmarksTask.OnFinishListener() {					
					@Override
					public void onFinish(List<Bookmark> bookmarks) {
						// A naming dialog still open belongs to the previous chapter, whose title
						// it was filled with.
						if (currentRD != null && currentRD.isShowing()) {
							currentRD.dismiss();
						}
						// Stops at the first bookmark whose chapter matches; an empty list leaves
						// isBookmark false, giving CREATE_BOOKMARK.
						boolean isBookmark = false;
						for(int i = 0; i < bookmarks.size(); i++){
							Bookmark bookmark = bookmarks.get(i);
							if (currentTehilimChap.getId() == bookmark.getNumOfChap()) {
								isBookmark = true;
							}else{
								isBookmark = false;
							}
							if (isBookmark) {
								break;
							}
						}
						final BookmarkMode bm;
						if (isBookmark) {
							bm = BookmarkMode.REMOVE_BOOKMARK;
						}else{
							bm = BookmarkMode.CREATE_BOOKMARK;
						}
						updateBookmarkMI(bm);
						if (mi_bookmark != null) {
							mi_bookmark.setEnabled(true);
						}
					}
				});
				agb.startGetBookmarks(DisplayTehilimActivity.this);
				//save statistics
				StatisticsMemory statisticsMemory = new StatisticsMemory(getApplicationContext());
				// Counted on every completed load, including a reload of the same chapter through
				// the picker.
				statisticsMemory.appendReadChap();
			}
		});
		// A new task is made on every load because an AsyncTask can be executed only once.
		gtct.startGetTehilimChap(this, numOfChap, nikudOption);
	}
	private void setChapTitle(TehilimChap tehilimChap){
		String tehilimChapPath = tehilimChap.getTehilimChapPath(this);
		tv_chapTitle.setText(tehilimChapPath);
	}
	@Override
	public void onClick(View v) {
		// Each arrow moves the id by one; since an arrow is hidden at its end of the range, the id
		// stays within minChapId and maxChapId - 1.
		int currentChapId = currentTehilimChap.getId();
		switch(v.getId()){
		case R.id.imageView_previousChap:
			currentChapId--;
			break;
		case R.id.imageView_nextChap:
			currentChapId++;
			break;
		}
		currentTehilimChap.setId(currentChapId);
		loadChap(currentChapId, nikudOption, false);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int id = item.getItemId();

		switch(id){
		// The up button just closes this activity.
		case android.R.id.home:
			finish();
			return true;
		case R.id.item_yehiRatzonBefore:
			String yhStr = YehiRatzonReader.getYRBeforeText(this);
			CharSequence thText = TextBuilder.buildRichText(yhStr);
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.yehi_ratzon_before);
			dialog.setMessage(thText);
			dialog.setPositiveButton(android.R.string.ok, null);
			dialog.create().show();
			break;
		case R.id.item_yehiRatzonAfter:
			String yhStr2 = YehiRatzonReader.getYRAfterText(this);
			CharSequence thText2 = TextBuilder.buildRichText(yhStr2);
			AlertDialog.Builder dialog2 = new AlertDialog.Builder(this);
			dialog2.setTitle(R.string.yehi_ratzon_after);
			dialog2.setMessage(thText2);
			dialog2.setPositiveButton(android.R.string.ok, null);
			dialog2.create().show();
			break;
		// The bookmark action runs only after UserManager reports a connected user; the listener
		// is replaced on each tap, so only the latest request acts.
		case R.id.item_createBookmark:
			userManager.setOnUserConnectListener(new UserManager.OnUserConnectListener() {				
				@Override
				public void onUserConnected(User user) {
					onMenuItemBookmarkClicked();
				}
			});
			String message = getString(R.string.sign_in_message);
			userManager.startRequestConnect(message);
			break;
		case R.id.item_shareChap:
			String tehilimChapTitle = tv_chapTitle.getText().toString();
			String chapText = tv_text.getText().toString();
			Intent intent = new Intent(Intent.ACTION_SEND);
			// The chooser is titled with the share string and chapter title; the shared text ends
			// with the google_play_app string followed by the package name.
			String title = new StringBuilder(getString(R.string.share)).append(" ")
					.append(tehilimChapTitle).toString();
			String shareText = new StringBuilder(getString(R.string.tehilim))
					.append(" ").append(tehilimChapTitle).append(":\n")
							.append(chapText).append("\n\n")
					.append(getString(R.string.share_message)).append("\n")
					.append(getString(R.string.google_play_app))
						.append(getPackageName()).toString();
			intent.putExtra(Intent.EXTRA_TEXT, shareText);
			intent.setType("text/plain");
			startActivity(Intent.createChooser(intent, title));
			break;
		case R.id.item_autoScroll:
			// The item's title changes to the stop text only after a speed is picked in the
			// dialog, so cancelling it leaves the start text.
			if (asm.isScrolling()){
				asm.stop();				
				item.setTitle(R.string.start_auto_scroll);
				showMessageBox(R.string.auto_scroll_stop_message);
			}else{
				AutoScrollDialog asd = new AutoScrollDialog(this);
				asd.setOnSetValueListener(new AutoScrollDialog.OnSetValueListener() {

					@Override
					public void onSetValue(int value) {
						// Higher dialog values give smaller numbers passed to asm.start: value 0
						// gives 42, 10 gives 22, 20 gives 2.
						int millisScrollPx = (20 - value) * 2 + 2;
						asm.start(sv_text, millisScrollPx);
						item.setTitle(R.string.stop_auto_scroll);
					}
				});
				asd.create().show();
			}
			break;
		}
		// Every case but home also reaches the superclass handler.
		return super.onOptionsItemSelected(item);
	}
	protected void showMessageBox(int resId) {
		Toast.makeText(getApplicationContext(), getString(resId),
				Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onPause() {
		// Saved on every pause, so the last location is the chapter on screen when the user
		// leaves.
		LastLocationMemory llm = new LastLocationMemory(this);
		llm.setChapId(currentTehilimChap.getId());
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.display_tehilim, menu);
		// The mode may have been set by the bookmark fetch before the menu existed; applying the
		// stored bm here makes the item match it.
		mi_bookmark = menu.findItem(R.id.item_createBookmark);
		updateBookmarkMI(bm);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		langManager.updateResources();
	}

//custom methods	

	private void onMenuItemBookmarkClicked() {
		// Creating asks for a name prefilled with the chapter title, then inserts a bookmark with
		// id -1 for the chapter current when the name is confirmed; removing deletes by chapter
		// id. Either way the menu mode flips once the task reports finishing.
		if (bm == BookmarkMode.CREATE_BOOKMARK) {
			String createBookmark = getString(R.string.create_bookmark);
			String tehilimChapPath = tv_chapTitle.getText().toString();
			currentRD = new RenameDialog(this, createBookmark, tehilimChapPath);
			currentRD.setOnNameChangeListener(new RenameDialog.OnNameChangeListener() {
			
				@Override
				public void onNameChanged(String newName) {
					final Bookmark bookmark = new Bookmark(-1, newName, currentTehilimChap.getId());
					InsertBookmarkTask ibt = new InsertBookmarkTask();
					ibt.setOnFinishListener(new InsertBookmarkTask.OnFinishListener() {							
						@Override
						public void onFinish() {
							updateBookmarkMI(BookmarkMode.REMOVE_BOOKMARK);
							//show message
							AlertDialog.Builder dialog = new AlertDialog.Builder(DisplayTehilimActivity.this);
							dialog.setMessage(R.string.bookmark_was_add);
							dialog.setPositiveButton(android.R.string.ok, null);
							dialog.create().show();
						}
					});
					ibt.startInsertBookmarkWithDialog(DisplayTehilimActivity.this, bookmark);
				}
			});
			currentRD.show();
		}else{
			DeleteChapIdTask dcit = new DeleteChapIdTask();
			dcit.setOnFinishListener(new DeleteChapIdTask.OnFinishListener() {
				
				@Override
				public void onFinish() {
					updateBookmarkMI(BookmarkMode.CREATE_BOOKMARK);
					//show message
					AlertDialog.Builder dialog = new AlertDialog.Builder(DisplayTehilimActivity.this);
					dialog.setMessage(R.string.bookmark_was_remove);
					dialog.setPositiveButton(android.R.string.ok, null);
					dialog.create().show();
				}
			});
			dcit.startDeleteBookmarkWithDialog(this, currentTehilimChap.getId());
		}
	}
	/**
	 * Tells UserManager which activities to launch for each account step, with the request codes
	 * this activity handles.
	 */
	private void loadUserLib(){
		userManager = new UserManager(this, LOG_IN_REQUEST_CODE, SIGN_IN_REQUEST_CODE);
		userManager.setLogInActivityClass(MyLogInActivity.class);
		userManager.setSignInActivityClass(MySignInActivity.class);
		userManager.setRestorePasswordActivityClass(MyRestorePasswordActivity.class);
		userManager.setChangePasswordActivityClass(MyChangePasswordActivity.class);
	}
	/**
	 * Records the mode, and shows it on the menu item once the item exists.
	 */
	private void updateBookmarkMI(BookmarkMode bm){
		this.bm = bm;
		if (mi_bookmark != null) {
			//update UI
			if (bm == BookmarkMode.REMOVE_BOOKMARK) {
				mi_bookmark.setTitle(R.string.remove_bookmark);
				mi_bookmark.setIcon(R.drawable.ic_action_star_y);
			}else{
				mi_bookmark.setTitle(R.string.create_bookmark);
				mi_bookmark.setIcon(R.drawable.ic_action_star_w);
			}
		}
	}
	/**
	 * Releases the ad view together with the activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed to userManager, which matches the request code against the two
		// codes given to it.
		userManager.handleActivityResult(requestCode, resultCode, data);
	}
	
}
