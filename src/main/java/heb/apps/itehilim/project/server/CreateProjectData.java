/*
 * Holds what a new project is created with: the user's id, the hakdasha and a note. Until they are
 * set, the id is -1 and both texts are null.
 */
package heb.apps.itehilim.project.server;

public class CreateProjectData {
	private int userId = -1;
	private String hakdasha = null;
	private String note = null;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getHakdasha() {
		return hakdasha;
	}

	public void setHakdasha(String hakdasha) {
		this.hakdasha = hakdasha;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
