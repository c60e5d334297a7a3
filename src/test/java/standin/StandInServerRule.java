package standin;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in server on this machine with the data files (places.json, weather.json,
 * faces.json) of the folder that the standin.data property names, src/test/resources/standin/
 * unless given, and points the program's service addresses at it.
 */
public class StandInServerRule extends ExternalResource {

    private static final String DATA = System.getProperty("standin.data", "src/test/resources/standin/");
    private static final String[] ADDRESSES = {"richface.openweathermap.url", "richface.yr.url",
            "richface.places.url"};
    private static final String SERVER_ADDRESS = "richface.server.url";

    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer(0, DATA + "places.json", DATA + "weather.json", DATA + "faces.json");
        for (String address : ADDRESSES) {
            System.setProperty(address, server.getUrl());
        }
        System.setProperty(SERVER_ADDRESS, server.getUrl() + "/");
    }

    @Override
    protected void after() {
        for (String address : ADDRESSES) {
            System.clearProperty(address);
        }
        System.clearProperty(SERVER_ADDRESS);
        server.stop();
    }
}
