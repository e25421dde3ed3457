/*
 * Runs a swipeable first-run introduction and lets the user leave only through an OK button.
 * onCreate builds one slide fragment per entry of a string array, adds a nusah picker page and a
 * reminder page, and hands the list to a ViewPager next to a row of circles, one per page. In
 * Hebrew the list is reversed and the pager opens at its last index, so onPageSelected maps each
 * pager position back to a logical page number. The OK button finishes the activity and is shown
 * only on the logical last page.
 */
package heb.apps.itehilim.init;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import heb.apps.itehilim.R;
import heb.apps.language.LangManager;
import heb.apps.widget.CirclesView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InitActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

	private ViewPager vp;
	private CirclesView cv;
	private Button bt_ok;
	/**
	 * Read once in onCreate and never recomputed. It decides both the fragment order and how
	 * positions map to circles.
	 */
	private boolean isHebrew;
	private int numPages;
	private LangManager langManager;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		langManager = new LangManager(this);
		langManager.updateResources();
		isHebrew = langManager.getLang().isHebrew();
		setContentView(R.layout.activity_init);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		vp = (ViewPager) findViewById(R.id.viewPager);
		cv = (CirclesView) findViewById(R.id.circlesView);
		bt_ok = (Button) findViewById(R.id.button_ok);
		List<ScreenSlideInfo> ssis = buildScreenSlidesInfo();
		List<Fragment> fragments = buildFragments(ssis);
		InitPageAdapter pageAdapter = new InitPageAdapter(getSupportFragmentManager(), fragments);
		vp.setAdapter(pageAdapter);
		// Hidden at start because the pager opens on the logical first page; onPageSelected shows
		// it later.
		bt_ok.setVisibility(View.INVISIBLE);
		numPages = fragments.size();
		cv.setNumOfCircles(numPages);
		CirclesView.DrawDirection drawDirection = CirclesView.DrawDirection.LTR;
		int currentItem = 0;
		// Hebrew pages are reversed, so the logical first page sits at index numPages - 1, e.g.
		// index 4 of five pages.
		if (isHebrew) {
			currentItem = numPages - 1;
			drawDirection = CirclesView.DrawDirection.RTL;
		}
		vp.setCurrentItem(currentItem);
		cv.setDrawDirection(drawDirection);
		// Registered only after numPages is set and the first item is chosen, so onPageSelected
		// reads the final page count.
		vp.addOnPageChangeListener(this);
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private List<ScreenSlideInfo> buildScreenSlidesInfo() {
		List<ScreenSlideInfo> ssis = new ArrayList<>();
		String[] initScreensTexts = getResources().getStringArray(R.array.init_screen_slides_texts);
		for (int i = 0; i < initScreensTexts.length; i++) {
			ScreenSlideInfo ssi = new ScreenSlideInfo();
			ssi.setText(initScreensTexts[i]);
			ssis.add(ssi);
		}
		// Images go to the first three slides by index, so the string array needs at least three
		// texts or get throws IndexOutOfBoundsException. Texts beyond the third get no image here.
		ssis.get(0).setImageResId(R.drawable.ic_launcher);
		ssis.get(1).setImageResId(R.drawable.tehilim_project);
		ssis.get(2).setImageResId(R.drawable.tefilot_bakashot);
		return ssis;
	}

	@Override
	public void onBackPressed() {
		// to prevent the user from escaping from this activity
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		int pageNum = position;
		boolean isLastPage = position + 1 == numPages;
		if (isHebrew) {
			// Undoes the reversal: with five pages, position 4 maps to circle 0, and position 0 is
			// the last page, which shows OK.
			pageNum = numPages - position - 1;
			isLastPage = position == 0;
		}
		cv.setCircleSelectedNum(pageNum);
		if (isLastPage) {
			bt_ok.setVisibility(View.VISIBLE);
		} else {
			bt_ok.setVisibility(View.INVISIBLE);
		}
	}

	private List<Fragment> buildFragments(List<ScreenSlideInfo> ssis) {
		List<Fragment> fList = new ArrayList<>();
		for (int i = 0; i < ssis.size(); i++) {
			ScreenSlideInfo ssi = ssis.get(i);
			InitScreenSlideFragment issf = InitScreenSlideFragment.newInstance(ssi);
			fList.add(issf);
		}
		// The picker and reminder pages follow the slides, so they are the last two logical pages;
		// reversal for Hebrew moves them to the lowest indices.
		SelectNusahFragment snf = new SelectNusahFragment();
		fList.add(snf);
		ReminderFragment rf = new ReminderFragment();
		fList.add(rf);
		if (isHebrew)
			Collections.reverse(fList);
		return fList;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the LangManager language after each configuration change; isHebrew and page
		// order stay as onCreate set them.
		langManager.updateResources();
	}
}
