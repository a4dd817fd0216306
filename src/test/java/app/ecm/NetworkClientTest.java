/*
 * Checks the app's network client end to end. Before each test a StandInServer starts on a
 * temporary folder that holds a list file, and NetworkClient is pointed at it through its server
 * property. Afterwards the property is cleared and the server stopped. The single test stores a
 * coupon and a rating with post and reads them back with check and fetch, so its steps depend on
 * running in that order.
 */
package app.ecm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StandInServer;

/** The app's HTTP client against the stand-in server, reached through the "ecm.server" setting. */
public class NetworkClientTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        File download = folder.newFolder("Download");
        // The file's text is what the last fetch must return unchanged, trailing newline included.
        Files.write(new File(download, "ECM_Coupon_List.txt").toPath(), "a list line\n".getBytes(StandardCharsets.UTF_8));
        server = StandInServer.start(0, folder.getRoot());
        System.setProperty(NetworkClient.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // The property is cleared first, so no later test in the same JVM reaches a stopped
        // server.
        System.clearProperty(NetworkClient.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void clientStoresAndReadsBackThroughTheStandIn() throws Exception {
        assertTrue(NetworkClient.isConnected());
        // Unknown coupon: the community check passes with an empty answer.
        assertEquals("", NetworkClient.check("4001234567890"));
        String inserted = NetworkClient.post("https://backend.example/api/coupons-user/insertCouponUsers?apiKey=YOUR_API_KEY",
                "{\"coupon_ean\":\"4001234567890\",\"coupon_shop\":\"Shop\",\"user_uuid\":\"u1\"}");
        // A new server per test makes this insert the first one, hence id 1; the whole answer
        // serves as the failure message.
        assertTrue(inserted, inserted.contains("\"id\":1"));
        assertTrue(NetworkClient.check("4001234567890").contains("\"coupon_shop\":\"Shop\""));

        // The posted vote of -1 is what the next assertion expects back as one negative and no
        // positive rating.
        NetworkClient.post(NetworkClient.RATINGS + "/api/coupon-ratings/insertRating?apiKey=YOUR_API_KEY",
                "{\"coupon\":\"10 Prozent\",\"vote\":-1,\"user_uuid\":\"u1\"}");
        assertEquals("[{\"coupon\":\"10 Prozent\",\"positive\":0,\"negative\":1}]",
                NetworkClient.fetch("https://ratings.example/api/coupon-ratings/findAllUser?apiKey=YOUR_API_KEY&user_uuid=u1"));

        assertEquals("a list line\n", NetworkClient.fetch("https://www.lists.example/Download/ECM_Coupon_List.txt"));
    }
}
