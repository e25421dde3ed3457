/*
 * Data holder for one Tehilim project as exchanged with the server: ids, the count of read
 * chapters, start and end dates, two text fields and a verified flag. Apart from getProjectStatus,
 * every method reads or writes a single field. getProjectStatus hands the whole object to
 * ProjectStatus.createFromTehilimProject to derive a status.
 */
package heb.apps.itehilim.project.server;

import heb.apps.itehilim.project.ProjectStatus;

import java.util.Date;

public class TehilimProject {
	private int projectId;
	private int bookNum;
	private int userId;
	private int readedChaps;
	private Date dateStart;
	private Date dateEnd;
	private String hakdasha;
	private String note;
	private boolean verified;
	
	/**
	 * Starts the numeric fields at -1, the dates and texts at null, and verified at false. Callers
	 * that use this constructor must fill the fields with the setters before relying on them.
	 */
	public TehilimProject(){
		projectId = -1;
		bookNum = -1;
		userId = -1;
		readedChaps = -1;
		dateStart = null;
		dateEnd = null;
		hakdasha = null;
		note = null;
		verified = false;
	}
	
	

	/**
	 * The parameter order differs from the assignment order: readedChaps comes fourth here. A call
	 * that swaps bookNum, userId and readedChaps still compiles, because all three are ints.
	 */
	public TehilimProject(int projectId, int bookNum, int userId, int readedChaps, Date dateStart, Date dateEnd,
			String hakdasha, String note, boolean verifed) {
		this.projectId = projectId;
		this.bookNum = bookNum;
		this.userId = userId;
		this.dateStart = dateStart;
		this.dateEnd = dateEnd;
		this.hakdasha = hakdasha;
		this.note = note;
		this.readedChaps = readedChaps;
		this.verified = verifed;
	}



	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public int getBookNum() {
		return bookNum;
	}

	public void setBookNum(int bookNum) {
		this.bookNum = bookNum;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public Date getDateStart() {
		return dateStart;
	}

	public void setDateStart(Date dateStart) {
		this.dateStart = dateStart;
	}

	public Date getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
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
	
	public int getReadedChaps() {
		return readedChaps;
	}



	public void setReadedChaps(int readedChaps) {
		this.readedChaps = readedChaps;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verifed) {
		this.verified = verifed;
	}
	
	/**
	 * Builds a new ProjectStatus from the current field values on every call, so it reflects any
	 * setter calls made since the last call.
	 */
	public ProjectStatus getProjectStatus(){
		ProjectStatus projectStatus = ProjectStatus.createFromTehilimProject(this);
		return projectStatus;
	}

	@Override
	public String toString() {
		// Prints the verified flag under the label verifed, so log searches must use that
		// spelling.
		return "TehilimProject [projectId=" + projectId + ", bookNum=" + bookNum + ", userId=" + userId
				+ ", readedChaps=" + readedChaps + ", dateStart=" + dateStart + ", dateEnd=" + dateEnd + ", hakdasha="
				+ hakdasha + ", note=" + note + ", verifed=" + verified + "]";
	}

	

	

	
	
}
