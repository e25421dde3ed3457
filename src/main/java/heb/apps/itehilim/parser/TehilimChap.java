/*
 * Holds one Tehilim chapter's id, description and text, and builds the localized heading for a
 * chapter. The heading is derived from the id: the static getTehilimChapPath adds one before
 * formatting, and the instance version passes its own id to it.
 */
package heb.apps.itehilim.parser;

import android.content.Context;

import heb.apps.itehilim.R;
import heb.apps.language.LangMemory;

import net.sourceforge.zmanim.hebrewcalendar.HebrewDateFormatter;

public class TehilimChap {
	
	//*** class members ***
	
	private int id;
	private String chapDescription;
	/**
	 * Typed as CharSequence, so it can hold styled text such as a Spanned as well as a plain
	 * String.
	 */
	private CharSequence chapText;
	
	//*** methods ***
	
	public TehilimChap()
	{
		// -1 marks an unassigned chapter. A heading built from it would show the number 0.
		id = -1;
		setChapDescription(null);
		chapText = null;
	}
	
	public TehilimChap(int id, String chapDescription, CharSequence chapText)
	{
		this.id = id;
		setChapDescription(chapDescription);
		this.chapText = chapText;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public CharSequence getChapText() {
		return chapText;
	}

	public void setChapText(CharSequence chapText) {
		this.chapText = chapText;
	}

	public String getChapDescription() {
		return chapDescription;
	}

	public void setChapDescription(String chapDescription) {
		this.chapDescription = chapDescription;
	}
	
    /**
     * Joins the R.string.chap label, a space and numOfChap plus one. In Hebrew mode
     * HebrewDateFormatter writes that number in Hebrew letters; otherwise it is written as digits,
     * so numOfChap 0 gives the label followed by "1".
     */
    public static String getTehilimChapPath(Context context, int numOfChap)
    {
        String tehilimChapPath = "";
        LangMemory lm = new LangMemory(context);
        boolean isHebrew = lm.getLang().isHebrew();
        if (isHebrew)
        {
            HebrewDateFormatter hdf = new HebrewDateFormatter();
            tehilimChapPath = context.getString(R.string.chap) + " " + hdf.formatHebrewNumber(numOfChap + 1);
        }
        else
            tehilimChapPath += context.getString(R.string.chap) + " " + (numOfChap + 1);

        return tehilimChapPath;
    }
	
	public String getTehilimChapPath(Context context)
	{
		String tehilimChapPath = getTehilimChapPath(context, this.getId());
		return tehilimChapPath;
	}

	@Override
	public String toString() {
		return "TehilimChap [id=" + id + ", chapDescription=" + chapDescription
				+ ", chapText=" + chapText + "]";
	}	
}
