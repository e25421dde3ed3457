/*
 * Shows one intro slide, an image and a text. Both are placed in the fragment's arguments by
 * newInstance and read back in onCreateView.
 */
package heb.apps.itehilim.init;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import heb.apps.itehilim.R;

public class InitScreenSlideFragment extends Fragment {
	private static final String ARG_TEXT = "text";
	private static final String ARG_IMAGE_RES_ID = "imageResId";

	public static InitScreenSlideFragment newInstance(ScreenSlideInfo ssi) {
		InitScreenSlideFragment issf = new InitScreenSlideFragment();
		// Values kept in arguments are restored when the framework recreates the fragment, unlike
		// fields set on the instance.
		Bundle args = new Bundle();
		args.putString(ARG_TEXT, ssi.getText());
		args.putInt(ARG_IMAGE_RES_ID, ssi.getImageResId());
		issf.setArguments(args);
		return issf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the pager adds the view itself; attaching it here as well
		// would add it twice.
		View v = inflater.inflate(R.layout.init_screen_slide, container, false);
		((ImageView) v.findViewById(R.id.imageView_slide)).setImageResource(getArguments().getInt(ARG_IMAGE_RES_ID));
		((TextView) v.findViewById(R.id.textView_slide)).setText(getArguments().getString(ARG_TEXT));
		return v;
	}
}
