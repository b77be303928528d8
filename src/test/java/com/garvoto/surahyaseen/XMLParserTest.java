/*
 * Feeds a three-sura XML string to XMLParser and checks which ayah texts it collects for a given
 * sura number.
 */
package com.garvoto.surahyaseen;

import static org.junit.Assert.assertEquals;

import com.garvoto.surahyaseen.adapter.XMLParser;

import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@RunWith(RobolectricTestRunner.class)
public class XMLParserTest {
    private static final String QURAN = "<quran><sura index=\"35\"><aya index=\"1\" text=\"a\"/></sura>"
            + "<sura index=\"36\"><aya index=\"1\" text=\" b \"/><aya index=\"2\" text=\"c\"/></sura>"
            + "<sura index=\"37\"><aya index=\"1\" text=\"d\"/></sura></quran>";

    /**
     * A new parser is built for each call because parsing consumes its input.
     */
    private static Object ayat(int sura) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(QURAN));
        return XMLParser.getTranslatedAyaList(RuntimeEnvironment.getApplication(), parser, sura, "first");
    }

    @Test
    public void readsOnlyTheRequestedSuraAfterTheFirstString() throws Exception {
        // The list starts with the given first string, followed by the requested sura's ayah texts
        // trimmed (" b " becomes "b"), with suras 35 and 37 skipped; a missing sura leaves only
        // the first string.
        assertEquals(Arrays.asList("first", "b", "c"), ayat(36));
        assertEquals(Arrays.asList("first"), ayat(99));
    }
}
