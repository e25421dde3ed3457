/*
 * Holds the project number and chapter id for a mark-as-read request. MarkChapReadTask reads both
 * through the getters to build its request parameters.
 */
package heb.apps.itehilim.project.server;

public class MarkChapReadRD {
	private int projectNum;
	private int chapId;
	
	/**
	 * Both fields start at -1 until a setter or the two-argument constructor gives them values.
	 */
	public MarkChapReadRD() {
		this.projectNum = -1;
		this.chapId = -1;
	}
	
	public MarkChapReadRD(int projectNum,int chapId){
		this.projectNum = projectNum;
		this.chapId = chapId;
	}
	
	

	public int getProjectNum() {
		return projectNum;
	}

	public void setProjectNum(int projectNum) {
		this.projectNum = projectNum;
	}

	public int getChapId() {
		return chapId;
	}

	public void setChapId(int chapId) {
		this.chapId = chapId;
	}

	@Override
	public String toString() {
		return "MarkChapReadRD [projectNum=" + projectNum + ", chapId=" + chapId + "]";
	}

	
	
}
