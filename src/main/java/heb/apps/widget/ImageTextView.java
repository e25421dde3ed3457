package heb.apps.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An image above its label, both given in the layout by android:src and android:text.
 */
public class ImageTextView extends LinearLayout {

	// sorted by attribute id, as obtainStyledAttributes needs
	private static final int[] ATTRS = { android.R.attr.src, android.R.attr.text };

	public ImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setClickable(true);
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		ImageView iv = new ImageView(context);
		iv.setImageDrawable(a.getDrawable(0));
		addView(iv);
		TextView tv = new TextView(context);
		tv.setText(a.getText(1));
		tv.setGravity(Gravity.CENTER);
		addView(tv);
		a.recycle();
	}
}
