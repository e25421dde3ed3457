/*
 * Shows the stored bookmarks in a list and lets the user open, rename or delete one, or delete
 * them all. Every load and change runs in a background task, and each change to one bookmark ends
 * by reloading the list through updateBookmarks. That reload replaces the bookmarks field, which
 * item clicks index into. When a load finds no bookmarks, or after delete-all, the screen shows a
 * toast and finishes. Language resources are applied on create and again on every configuration
 * change.
 */
package heb.apps.itehilim.bookmarks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import heb.apps.itehilim.DisplayTehilimIntent;
import heb.apps.itehilim.R;
import heb.apps.language.LangManager;

import java.util.ArrayList;
import java.util.List;

public class BookmarksActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	/**
	 * Request code for the chapter display screen. Any return with it reloads the bookmarks,
	 * whatever the result code.
	 */
	private static final int SHOW_TEXT_ACTIVITY_REQUEST_CODE = 0;

	protected ListView lv;

	protected List<Bookmark> bookmarks;

	private LangManager lm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// take care of language
		lm = new LangManager(this);
		// Applies the chosen language before any view or string is loaded.
		lm.updateResources();

		// turn on the keep screen on state
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// update bg
		getWindow().setBackgroundDrawableResource(R.drawable.background);

		// get the ListView
		lv = new ListView(this);

		this.setContentView(lv);

		// Placeholder so the field is not null before the load task delivers its list.
		this.bookmarks = new ArrayList<Bookmark>();

		// set a listener to onClick event of the list items
		lv.setOnItemClickListener(this);

		// update bookmarks
		updateBookmarks();
	}

	/**
	 * Loads the bookmarks behind a progress dialog and, on finish, swaps in a new adapter built
	 * from the loaded list. If the list is empty it shows a toast and closes the screen. This also
	 * happens when the last bookmark was just deleted or the user returns after it was removed
	 * elsewhere.
	 */
	protected void updateBookmarks() {
		// get bookmarks
		GetBookmarksTask gbt = new GetBookmarksTask();

		gbt.setOnFinishListener(new GetBookmarksTask.OnFinishListener() {

			@Override
			public void onFinish(List<Bookmark> bookmarks) {
				BookmarksActivity.this.bookmarks = bookmarks;

				if (bookmarks.isEmpty()) {
					showMessageBox(getString(R.string.no_bookmarks));
					finish();
				} else {
					BookmarksListAdapter bla = new BookmarksListAdapter(BookmarksActivity.this, android.R.layout.simple_list_item_1,
							bookmarks);
					lv.setAdapter(bla);
				}
			}
		});

		gbt.startGetBookmarksWithDialog(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position indexes the bookmarks field, which holds the same list the current adapter was
		// built from.
		final Bookmark bookmark = bookmarks.get(position);

		BookmarkOptionsDialog bod = new BookmarkOptionsDialog(this, bookmark.getName());
		bod.setOnOptionClickListener(new BookmarkOptionsDialog.OnOptionClickListener() {

			@Override
			public void onOptionClicked(BookmarkOptionsDialog.Options option) {

				switch (option) {

				case OPEN: {
					DisplayTehilimIntent dti = new DisplayTehilimIntent(BookmarksActivity.this);
					// Opens the display screen on the bookmarked chapter, and onActivityResult
					// reloads the list when it returns.
					dti.putExtraChapId(bookmark.getNumOfChap());
					startActivityForResult(dti, SHOW_TEXT_ACTIVITY_REQUEST_CODE);
				}

					break;

				case RENAME: {
					String rename = getString(R.string.rename);
					RenameDialog rd = new RenameDialog(BookmarksActivity.this, rename, bookmark.getName());

					rd.setOnNameChangeListener(new RenameDialog.OnNameChangeListener() {

						@Override
						public void onNameChanged(String newName) {
							// The name is set on the in-memory object first. The task then writes
							// that object to the database, and the list is reloaded.
							bookmark.setName(newName);
							UpdateBookmarkTask ubt = new UpdateBookmarkTask();

							ubt.setOnFinishListener(new UpdateBookmarkTask.OnFinishListener() {

								@Override
								public void onFinish() {
									updateBookmarks();
									showMessageBox(getString(R.string.rename_message_successfully));
								}
							});

							ubt.startUpdateBookmarkWithDialog(BookmarksActivity.this, bookmark);
						}
					});

					rd.show();
				}

					break;

				case DELETE: {
					DeleteBookmarkTask adb = new DeleteBookmarkTask();

					adb.setOnFinishListener(new DeleteBookmarkTask.OnFinishListener() {

						@Override
						public void onFinish() {
							updateBookmarks();
							showMessageBox(getString(R.string.delete_message_successfully));
						}
					});

					// Runs without a progress dialog, and the reload then shows its own. If this
					// was the last bookmark, the reload finishes the screen, so both the delete
					// toast and the no-bookmarks toast appear.
					adb.startDeleteBookmark(BookmarksActivity.this, bookmark);
				}

					break;

				default:
					break;
				}
			}
		});

		bod.create().show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.bookmarks, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;

		case R.id.item_deleteAll:
			// ask if the user wants to delete all.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.delete_all_bookmarks);
			builder.setIcon(R.drawable.ic_action_trash);
			builder.setMessage(R.string.delete_all_bookmarks_message);

			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int id) {
					DeleteBookmarksTask adb = new DeleteBookmarksTask();
					adb.setOnFinishListener(new DeleteBookmarksTask.OnFinishListener() {

						@Override
						public void onFinish() {
							showMessageBox(getString(R.string.delete_all_successfully_message));
							// Closes the screen without reloading, because no bookmarks remain.
							finish();
						}
					});
					adb.startDeleteBookmarksWithDialog(BookmarksActivity.this);
				}
			});
			builder.setNegativeButton(android.R.string.cancel, null);
			builder.create().show();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// called when the current activity get ready to return to this activity

		if (requestCode == SHOW_TEXT_ACTIVITY_REQUEST_CODE) {

			updateBookmarks();

		}
	}

	private void showMessageBox(String text) {
		// Uses the application Context, so the toast does not depend on this activity, which
		// several callers finish right after.
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Reapplies the chosen language whenever the configuration changes.
		lm.updateResources();
	}

}
