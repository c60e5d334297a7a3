/*
 * Checks that both weather providers reduce their raw condition data to one shared set of symbol
 * names: OpenWeatherMap from a numeric condition id, and YR from a symbol code found in the
 * next-hour summary or else in the next-six-hours summary.
 */
package watch.richface.shared.weather.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class ProviderSymbolsTest {

    private static String owm(int id) {
        // Builds the array holding a single object with only an id, which is the shape that
        // OpenWeatherMapProvider.getSymbol reads.
        return OpenWeatherMapProvider.getSymbol(new JsonParser().parse("[{\"id\":" + id + "}]").getAsJsonArray());
    }

    private static String yr(String data) {
        return YRWeatherProvider.getSymbol((JsonObject) new JsonParser().parse(data));
    }

    private static String yrNextHour(String code) {
        return yr("{\"next_1_hours\":{\"summary\":{\"symbol_code\":\"" + code + "\"}}}");
    }

    @Test
    public void openWeatherMapConditionGroups() {
        String[][] expected = {{"211", "thunder"}, {"300", "rain"}, {"511", "sleet"}, {"502", "rain"},
                {"601", "snow"}, {"611", "sleet"}, {"616", "sleet"}, {"622", "snow"}, {"741", "fog"},
                {"800", "clear"}, {"801", "partlycloudy"}, {"802", "partlycloudy"}, {"803", "cloudy"}, {"804", "cloudy"}};
        for (String[] pair : expected) {
            // The input code is the assertion message, so a failure names the id that mapped
            // wrongly.
            assertEquals(pair[0], pair[1], owm(Integer.parseInt(pair[0])));
        }
    }

    @Test
    public void yrSymbolCodesLoseTheirDayPart() {
        // The suffixes _day, _night and _polartwilight are dropped before mapping, and fair counts
        // as partly cloudy.
        String[][] expected = {{"clearsky_night", "clear"}, {"fair_day", "partlycloudy"}, {"partlycloudy_polartwilight", "partlycloudy"},
                {"cloudy", "cloudy"}, {"lightrainshowers_day", "rain"}, {"heavysleet", "sleet"}, {"snowshowers_night", "snow"},
                {"rainandthunder", "thunder"}, {"fog", "fog"}};
        for (String[] pair : expected) {
            assertEquals(pair[0], pair[1], yrNextHour(pair[0]));
        }
    }

    @Test
    public void yrFallsBackToTheNextSixHours() {
        assertEquals("snow", yr("{\"next_6_hours\":{\"summary\":{\"symbol_code\":\"snow\"}}}"));
        // With neither summary present, no symbol is found and null is returned.
        assertNull(yr("{}"));
    }
}
