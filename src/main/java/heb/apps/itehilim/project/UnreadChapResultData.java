/*
 * Holds the chapter number returned by an unread-chapter query. The no-argument constructor sets
 * it to -1, which stands for no chapter being set.
 */
package heb.apps.itehilim.project;

public class UnreadChapResultData {
	private int chapNum;
	
	public UnreadChapResultData(){
		chapNum = -1;
	}
	
	public UnreadChapResultData(int chapNum) {
		this.chapNum = chapNum;
	}

	public int getChapNum() {
		return chapNum;
	}

	public void setChapNum(int chapNum) {
		this.chapNum = chapNum;
	}

	@Override
	public String toString() {
		return "UnreadChapResultData [chapNum=" + chapNum + "]";
	}
}
