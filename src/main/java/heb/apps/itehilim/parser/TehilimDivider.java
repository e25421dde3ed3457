/*
 * Holds a perek range as a start value and an end value. Both are -1 until set, and
 * TehilimDividedXmlParser fills them with the numbers from a day's start and end elements.
 */
package heb.apps.itehilim.parser;

public class TehilimDivider {
	
    private int startPerek;
    private int endPerek;
    
    public TehilimDivider()
    {
    	startPerek = -1;
    	endPerek = -1;
    }
    
    public TehilimDivider(int startPerek, int endPerek)
    {
    	this.startPerek = startPerek;
    	this.endPerek = endPerek;
    }
    
	public int getStartPerek() {
		return startPerek;
	}
	public void setStartPerek(int startPerek) {
		this.startPerek = startPerek;
	}
	public int getEndPerek() {
		return endPerek;
	}
	public void setEndPerek(int endPerek) {
		this.endPerek = endPerek;
	}
	@Override
	public String toString() {
		return "TehilimDivider [startPerek=" + startPerek + ", endPerek="
				+ endPerek + "]";
	}

}
