package heb.apps.itehilim.init;

/**
 * The text and image of one intro slide.
 */
public class ScreenSlideInfo {
	private String text;
	private int imageResId;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getImageResId() {
		return imageResId;
	}

	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
	}
}
