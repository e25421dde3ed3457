/*
 * Maps each TehilimMehulakType to the XML asset holding its reading plan, under
 * text/tehilim_plans. The result is an asset path of the kind TehilimDividedXmlParser takes.
 */
package heb.apps.itehilim.parser;

import heb.apps.itehilim.TehilimMehulakType;

public class TehilimPlansDirManager {

	//*** members ***
	
	private static final String TEHILIM_PLANS_ASSET_DIR_PATH = "text/tehilim_plans";
	
	//*** methods ***
	
	public static String getTehilimPlanAssetFilePath(TehilimMehulakType tmt)
	{
		String tehilimPlanAssetFilePath = TEHILIM_PLANS_ASSET_DIR_PATH + "/";
		// A constant outside these three cases leaves just the directory and a trailing slash. A
		// null tmt makes the switch throw NullPointerException.
		switch (tmt)
		{
		case BY_WEEK:
			tehilimPlanAssetFilePath += "tehilim_plan_week.xml";
			break;
		case BY_MONTH:
			tehilimPlanAssetFilePath += "tehilim_plan_month.xml";
			break;
		case BY_BOOK:
			tehilimPlanAssetFilePath += "tehilim_plan_book.xml";
			break;
		}
		
		return tehilimPlanAssetFilePath;
	}

}
