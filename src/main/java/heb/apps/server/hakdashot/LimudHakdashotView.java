/*
 * A vertical LinearLayout that shows one TextView per dedication, as "plan name: text", and ends
 * with a single buy button that the constructor creates once.
 */
package heb.apps.server.hakdashot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import heb.apps.support.R;

import java.util.ArrayList;

/**
 * The dedications of the learning, each with its plan, above the button to buy one.
 */
public class LimudHakdashotView extends LinearLayout {

	private Button buyButton;

	public LimudHakdashotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		buyButton = new Button(context);
		buyButton.setText(R.string.buy_hakdasha);
	}

	public void loadHakdashot(ArrayList<Hakdasha> hakdashot) {
		// Clearing first lets the list be loaded again. The same buyButton is removed and added
		// back last, so its click listener survives a reload.
		removeAllViews();
		for (Hakdasha hakdasha : hakdashot) {
			// A dedication with empty text shows the hakdasha_free string in its place.
			String text = hakdasha.getText().isEmpty() ? getContext().getString(R.string.hakdasha_free) : hakdasha.getText();
			TextView tv = new TextView(getContext());
			tv.setText(hakdasha.getHakdashaPlan().getName() + ": " + text);
			addView(tv);
		}
		addView(buyButton);
	}

	public void setOnBuyHakdashaClickListener(View.OnClickListener listener) {
		buyButton.setOnClickListener(listener);
	}
}
