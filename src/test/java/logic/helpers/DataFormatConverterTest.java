/*
 * Checks DataFormatConverter's static helpers under Robolectric: shortening and grouping numbers,
 * parsing dates and text with fallback values, the bands that turn a refresh slider value into a
 * label and a seek step, the rate-us decision read from App's stored state, and reading push data
 * from a map's toString text. Each test starts from TestApp.reset(), so the launch count and
 * first-open time begin at zero.
 */
package logic.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import data.App;
import data.GenericConstants;
import data.model.CloudDataObj;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class DataFormatConverterTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void numbersAreShortenedAndGrouped() {
        // Values under 1000 in magnitude stay whole; from 1000 they get a K or M suffix with two
        // decimals, and the sign is kept, so -2500 becomes -2.50K while -999 stays -999.
        assertEquals("999", DataFormatConverter.getFormatedNumber(999));
        assertEquals("1.00K", DataFormatConverter.getFormatedNumber(1000));
        assertEquals("1.50M", DataFormatConverter.getFormatedNumber(1500000));
        assertEquals("-2.50K", DataFormatConverter.getFormatedNumber(-2500));
        assertEquals("-999", DataFormatConverter.getFormatedNumber(-999));
        // getPrettyDecimal groups thousands with commas and never shortens.
        assertEquals("3,133,122", DataFormatConverter.getPrettyDecimal(3133122));
    }

    @Test
    public void datesAndTextsParseOrFallBack() {
        // Only the form with milliseconds parses; without them, or for blank text, the result is
        // an empty string and nothing is thrown.
        assertEquals("Oct 18, 2012", DataFormatConverter.getConvertedPretyDateString("2012-10-18T22:08:18.621"));
        assertEquals("", DataFormatConverter.getConvertedPretyDateString("2012-10-18T22:08:18"));
        assertEquals("", DataFormatConverter.getConvertedPretyDateString(" "));
        // The safe parsers return zero where parsing fails: a leading space fails for int, and
        // 9223372036854775808 is one past Long.MAX_VALUE.
        assertEquals(42, DataFormatConverter.safeParseToInt("42"));
        assertEquals(0, DataFormatConverter.safeParseToInt(" 42"));
        assertEquals(0L, DataFormatConverter.safeParseToLong("9223372036854775808"));
        assertEquals(2.31, DataFormatConverter.safeParseToDouble("2.31"), 0);
        // Boolean conversion is case sensitive, so True with a capital gives false.
        assertTrue(DataFormatConverter.safeConvertToBool("true"));
        assertFalse(DataFormatConverter.safeConvertToBool("True"));
        // The text is percent-decoded before it becomes a Uri, with + turning into a space; null
        // input gives null.
        assertEquals("https://a.example/b c", DataFormatConverter.safeConvertUrlToUri("https%3A%2F%2Fa.example%2Fb+c").toString());
        assertNull(DataFormatConverter.safeConvertUrlToUri(null));
    }

    @Test
    public void refreshValuesFallIntoTheirBands() {
        // Each pair of calls sits on either side of a band edge (9 and 10, 49 and 50, 89 and 90),
        // so moving a threshold breaks one of them.
        assertEquals("Disabled", DataFormatConverter.getTxtForRefresh(9));
        assertEquals("10 sec", DataFormatConverter.getTxtForRefresh(10));
        assertEquals("30 sec", DataFormatConverter.getTxtForRefresh(49));
        assertEquals("3 min", DataFormatConverter.getTxtForRefresh(50));
        assertEquals("10 min", DataFormatConverter.getTxtForRefresh(89));
        assertEquals("1 h", DataFormatConverter.getTxtForRefresh(90));
        // getSeekStepValue snaps a raw position to a step: -1 gives 0, 29 gives 20, 50 gives 60
        // and 100 stays 100.
        assertEquals(0, DataFormatConverter.getSeekStepValue(-1));
        assertEquals(20, DataFormatConverter.getSeekStepValue(29));
        assertEquals(60, DataFormatConverter.getSeekStepValue(50));
        assertEquals(100, DataFormatConverter.getSeekStepValue(100));
    }

    @Test
    public void rateUsAsksOnlyAfterThreeDaysAndTenLaunchesAndRemembersTheAnswer() {
        // 259200000 ms is 3 × 24 × 3600 × 1000, three days, the install age the prompt waits for.
        long threeDays = 259200000L;
        App.setFirstOpenAppTime(System.currentTimeMillis() - threeDays);
        App.setAppBuilds(9);
        // With the age met, 9 launches is one short of the 10 the prompt needs.
        assertEquals(GenericConstants.RATE_US_NOT_ELIGIBLE, DataFormatConverter.getRateUsStatus());
        App.setAppBuilds(10);
        assertEquals(GenericConstants.RATE_US_REQUEST_ENJOY, DataFormatConverter.getRateUsStatus());
        // Once the user has answered the enjoy question, the stored answer is returned as the
        // status.
        App.setLastSelectedEnjoyApp(GenericConstants.RATE_US_NOT_ENJOED_RATE);
        assertEquals(GenericConstants.RATE_US_NOT_ENJOED_RATE, DataFormatConverter.getRateUsStatus());
        // Moving the first open one minute later makes the install younger than three days, so the
        // status falls back to not eligible even with an answer stored.
        App.setFirstOpenAppTime(System.currentTimeMillis() - threeDays + 60000);
        assertEquals(GenericConstants.RATE_US_NOT_ELIGIBLE, DataFormatConverter.getRateUsStatus());
        App.setFirstOpenAppTime(System.currentTimeMillis() - threeDays);
        // A consumed rating ends the prompt whatever the age and launch count.
        App.setRateAppConsumed(true);
        assertEquals(GenericConstants.RATE_US_NOT_ELIGIBLE, DataFormatConverter.getRateUsStatus());
    }

    @Test
    public void pushDataIsReadFromItsMapText() {
        // LinkedHashMap keeps insertion order; getObjFromJson is fed the map's toString form,
        // {key=value, ...}, not strict JSON.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("to_do", "promote_app");
        data.put("promo_link", "https%3A%2F%2Fpromo.example");
        data.put("user_notific", "{\"notific_id\":3,\"sender_name\":\"Team\",\"text\":\"Hi there\"}");
        CloudDataObj cloud = DataFormatConverter.getObjFromJson(data.toString());

        // The to_do text promote_app maps to CMD_PROMOTE_APP, the promo link stays
        // percent-encoded, and the user_notific value is read as nested JSON.
        assertEquals(GenericConstants.CMD_PROMOTE_APP, cloud.getToDo());
        assertEquals("https%3A%2F%2Fpromo.example", cloud.getPromoLink());
        assertEquals(3, cloud.getUserNotification().getNotificId());
        assertEquals("Hi there", cloud.getUserNotification().getText());
        // Unparseable text gives null and nothing is thrown.
        assertNull(DataFormatConverter.getObjFromJson("{not json"));
    }
}
