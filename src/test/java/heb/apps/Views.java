/*
 * Walks view trees depth first to collect views of one type, and uses that walk to type into
 * EditTexts and to press Buttons by their label.
 */
package heb.apps;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: the views of a screen or a dialog, in layout order. */
public class Views {

	/**
	 * Adds the root before its children, so results come in pre-order; asking for View itself
	 * returns every view in the tree.
	 */
	public static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	/** Types the texts into the EditTexts, in order. */
	public static void fill(View root, String... texts) {
		List<EditText> ets = find(root, EditText.class);
		for (int i = 0; i < texts.length; i++) {
			ets.get(i).setText(texts[i]);
		}
	}

	/**
	 * Clicks only the first button whose text matches exactly, and fails the test if none does.
	 */
	public static void click(View root, String buttonText) {
		for (Button bt : find(root, Button.class)) {
			if (bt.getText().toString().equals(buttonText)) {
				bt.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + buttonText);
	}

	public static View root(Dialog dialog) {
		return dialog.getWindow().getDecorView();
	}
}
