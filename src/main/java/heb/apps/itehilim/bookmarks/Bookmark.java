package heb.apps.itehilim.bookmarks;

/**
 * A saved chapter: its id in the bookmarks table (-1 before it is saved), its name and the
 * zero-based chapter id.
 */
public class Bookmark {
	private int id;
	private String name;
	private int numOfChap;

	public Bookmark(int id, String name, int numOfChap) {
		this.id = id;
		this.name = name;
		this.numOfChap = numOfChap;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNumOfChap() {
		return numOfChap;
	}
}
