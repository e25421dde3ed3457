package heb.apps.itehilim;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void statistics() {
		StatisticsActivity a = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
		assertTrue(((TextView) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getText().toString().contains("Chapters read: 0"));
	}
}
