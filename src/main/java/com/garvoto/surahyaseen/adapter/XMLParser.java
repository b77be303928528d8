/*
 * Scans a pull parser for the sura element whose first attribute equals surahNo and collects the
 * trimmed second attribute of each aya inside it, after firstString at index 0. The scan ends at
 * the next sura start tag or at document end; any exception returns what was gathered.
 */
package com.garvoto.surahyaseen.adapter;

import android.content.Context;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class XMLParser {

	public static ArrayList<String> getTranslatedAyaList(Context context, XmlPullParser parser,int surahNo, String firstString) {

		boolean validSura = false;
		boolean foundSura = false;
		ArrayList<String> ayaList = new ArrayList<String>();

		try {
			ayaList.add(firstString);
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					if (parser.getName().equals("sura")) {
						String suraIndex = parser.getAttributeValue(0);
						if (suraIndex.equals(""+ surahNo)) {
							foundSura = true;
							// Moving to the first aya here lets the aya check below read it in
							// this same pass.
							parser.nextTag();
						} else if ((foundSura)) {
							// reached the sura after the requested one
							validSura = true;
						}
					}
					if (validSura) {
						break;
					}
					if (parser.getName().equals("aya") && foundSura) {
						String translated = parser.getAttributeValue(1).trim();
						ayaList.add(translated);
					}
				}
	
				parser.next();
			}
		} catch (Exception e) 
			{
			// return whatever was collected so far
		} 

		return ayaList;
	}


}
