package heb.apps.itehilim.nusah;

/**
 * A nusah of prayer. Two are equal when their ids are equal.
 */
public class Nusah {
	private int id = -1;
	private String name = null;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Nusah && ((Nusah) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
