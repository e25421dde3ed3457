/*
 * Shows, in one padded text view, the counts kept in StatisticsMemory: chapters read, projects
 * joined and dedications bought.
 */
package heb.apps.itehilim;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import heb.apps.itehilim.memory.StatisticsMemory;
import heb.apps.language.LangManager;

/**
 * Shows the counts that StatisticsMemory keeps.
 */
public class StatisticsActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new LangManager(this).updateResources();
		StatisticsMemory sm = new StatisticsMemory(this);
		TextView tv = new TextView(this);
		tv.setTextSize(20);
		tv.setPadding(32, 32, 32, 32);
		// The counts are read once, in onCreate, so the screen does not change while it stays
		// open.
		tv.setText(getString(R.string.chapters_read) + ": " + sm.getNumReadChaps() + "\n"
				+ getString(R.string.projects_participated) + ": " + sm.getNumProjectsParticipated() + "\n"
				+ getString(R.string.hakdashot_purchased) + ": " + sm.getNumHakdashotPurchased());
		setContentView(tv);
	}
}
