/*
 * Serves the intro slides to a pager from a list of fragments it is given, in the order of that
 * list.
 */
package heb.apps.itehilim.init;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class InitPageAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public InitPageAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The list is used as given, so a position outside it throws.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
