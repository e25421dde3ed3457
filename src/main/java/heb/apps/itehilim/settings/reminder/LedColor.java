/*
 * Holds one LED color choice: the name shown in lists, an id and the color as an int.
 */
package heb.apps.itehilim.settings.reminder;

public class LedColor {
	private String name;
	private int id;
	private int color;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
