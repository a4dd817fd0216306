/*
 * Tests the community entry and the submission of a photographed coupon against a StandInServer.
 * The server runs in a temporary folder and records the images and coupon fields it receives.
 * Every test starts with the server running, the onboarding marked done for "user-1", and
 * MainActivity launched. Camera captures read the picture file named by the
 * ImageCapture.IMAGE_PROPERTY system property. barcodePicture creates that picture as a CODE_128
 * barcode. Because the server check and the uploads finish asynchronously, the tests wait with
 * waitFor for visible results rather than only idling the looper.
 */
package de.galrimex.ecm.community;

import static de.galrimex.ecm.AppRun.dropDatabase;
import static de.galrimex.ecm.AppRun.idle;
import static de.galrimex.ecm.AppRun.launch;
import static de.galrimex.ecm.AppRun.skipOnboarding;
import static de.galrimex.ecm.AppRun.startServer;
import static de.galrimex.ecm.AppRun.stopServer;
import static de.galrimex.ecm.AppRun.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.ImageCapture;
import androidx.viewpager2.widget.ViewPager2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import de.galrimex.ecm.MainActivity;
import de.galrimex.ecm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import server.StandInServer;

/** The community entry and the four-step submission of a photographed coupon. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunitySubmitTest {
    /**
     * Holds the server's folder and the generated coupon picture; JUnit deletes it after each
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Records what the app uploaded: images keyed by file name, and one field map per coupon.
     */
    private StandInServer server;
    private MainActivity activity;

    /**
     * The server is started first and the onboarding marked done before launch, so the activity
     * opens past the onboarding with the server already up.
     */
    @Before
    public void setUp() throws Exception {
        server = startServer(folder.newFolder("server"));
        skipOnboarding("user-1");
        activity = launch();
    }

    /**
     * Clears the picture property so a later test in the same JVM does not capture this test's
     * picture.
     */
    @After
    public void tearDown() throws Exception {
        System.clearProperty(ImageCapture.IMAGE_PROPERTY);
        stopServer(server);
        dropDatabase();
    }

    @Test
    public void entryAsksForTheCameraAndOpensTheSubmissionWhenGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // With the permission denied, pressing the button must stay on nav_community and only
        // request the camera permission.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        activity.navController.navigate(R.id.nav_community);
        idle();
        activity.findViewById(R.id.community_start_button).performClick();
        idle();
        assertEquals(R.id.nav_community, activity.navController.getCurrentDestination().getId());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // Robolectric records the permission request but never answers it. So the permission is
        // granted in the shadow application, which makes later checks agree, and the result is
        // handed to the activity directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(R.id.nav_communityMap, activity.navController.getCurrentDestination().getId());

        // With the permission held, the button goes straight on.
        activity.navController.popBackStack();
        idle();
        activity.findViewById(R.id.community_start_button).performClick();
        idle();
        assertEquals(R.id.nav_communityMap, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void checkWithoutAnAnswerSaysTheServerIsNotReached() throws Exception {
        System.setProperty(ImageCapture.IMAGE_PROPERTY, barcodePicture("22950000000000000042").getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.navController.navigate(R.id.nav_communityMap);
        idle();
        server.stop();
        activity.findViewById(R.id.community_shutter).performClick();
        TextView error = activity.findViewById(R.id.community_hint_text);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.community_error_network), error.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.community_progress).getVisibility());
    }

    /**
     * Sets Berlin as the default time zone for the run, and restores the previous zone in finally
     * so other tests in the same JVM keep theirs.
     */
    @Test
    public void photographedCouponIsCheckedFilledInAndUploaded() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            uploadPhotographedCoupon();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void uploadPhotographedCoupon() throws Exception {
        String code = "22950000000000000042"; // Penny: prefix 2295, 20 characters
        System.setProperty(ImageCapture.IMAGE_PROPERTY, barcodePicture(code).getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.navController.navigate(R.id.nav_communityMap);
        idle();
        ViewPager2 pager = activity.findViewById(R.id.pager);

        // Step 1: the front photo; its code is read and checked with the server (unknown: passes).
        activity.findViewById(R.id.community_shutter).performClick();
        // The code check with the server finishes asynchronously, so waitFor polls until the pager
        // has moved to page 1.
        waitFor(() -> pager.getCurrentItem() == 1);
        assertTrue(new File(activity.getFilesDir(), "front.jpg").isFile());

        // Step 2: the back photo, then next.
        activity.findViewById(R.id.community_back_shutter).performClick();
        // Next appears once the back photo is captured; the test also waits for back.jpg to exist,
        // since the upload in step 4 reads it.
        waitFor(() -> activity.findViewById(R.id.community_back_next).getVisibility() == View.VISIBLE
                && new File(activity.getFilesDir(), "back.jpg").isFile());
        activity.findViewById(R.id.community_back_next).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        // The back photo comes as a stream that tells no size in advance, as content streams often do.
        byte[] back = Files.readAllBytes(new File(activity.getFilesDir(), "back.jpg").toPath());
        // Registered before the upload is triggered on step 3. With available() always returning
        // 0, the upload must read to the end of the stream: a reader sized by available() would
        // send nothing, and the byte comparison in step 4 would fail.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(Uri.fromFile(new File(activity.getFilesDir(), "back.jpg")),
                () -> new ByteArrayInputStream(back) {
                    @Override
                    public synchronized int available() {
                        return 0;
                    }
                });

        // Step 3: the shop comes from the code; value, unit and switch are filled in.
        assertEquals("Coupon: " + code, ((TextView) activity.findViewById(R.id.community_coupon_text)).getText().toString());
        TextView shop = activity.findViewById(R.id.community_store_input);
        assertEquals("Penny", shop.getText().toString());
        // The shop is derived from the code, so its field is shown but cannot be edited.
        assertTrue(!shop.isEnabled());
        // Store and category are as tall as the other fields, so their labels do not run into the text.
        assertEquals(activity.findViewById(R.id.community_amount_layout).getHeight(), activity.findViewById(R.id.community_store_layout).getHeight());
        assertEquals(activity.findViewById(R.id.community_amount_layout).getHeight(), activity.findViewById(R.id.community_description_layout).getHeight());
        ((TextView) activity.findViewById(R.id.community_discount_input)).setText("5");
        ((TextView) activity.findViewById(R.id.community_amount_input)).setText("20");
        // Worked through: discount 5 becomes coupon_overmoney "5", amount 20 becomes coupon_value
        // "20", and the euro button becomes coupon_type "€".
        activity.findViewById(R.id.rebate_type_euro).performClick();
        activity.findViewById(R.id.community_checked_switch).performClick();
        activity.findViewById(R.id.community_save_next).performClick();
        idle();
        assertEquals(3, pager.getCurrentItem());

        // Step 4: both photos and the coupon go to the server.
        waitFor(() -> activity.findViewById(R.id.community_result_image).getVisibility() == View.VISIBLE);
        assertEquals(2, server.images.size());
        assertEquals(1, server.coupons.size());
        Map<String, String> coupon = server.coupons.get(0);
        // Text fields arrive as quoted JSON strings, while numbers such as value and overmoney
        // arrive unquoted.
        assertEquals("\"" + code + "\"", coupon.get("coupon_ean"));
        assertEquals("\"Penny\"", coupon.get("coupon_shop"));
        assertEquals("\"€\"", coupon.get("coupon_type"));
        assertEquals("20", coupon.get("coupon_value"));
        assertEquals("5", coupon.get("coupon_overmoney"));
        assertEquals("\"user-1\"", coupon.get("user_uuid"));
        // The start date (now, in Berlin's time) goes out in UTC, as its 'Z' says.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Parses the sent date as UTC and requires it to lie within ten minutes of now. A Berlin
        // local time labelled with 'Z' would be off by one or two hours, 60 to 120 minutes, and
        // fail.
        long sent = utc.parse(coupon.get("coupon_startDate").replace("\"", "")).getTime();
        assertTrue(coupon.get("coupon_startDate"), Math.abs(System.currentTimeMillis() - sent) < 10 * 60000);
        assertTrue(coupon.toString(), coupon.get("photo_back").contains("back.jpg"));
        // The photo_back field names the stored image; without its quotes it is the key into
        // server.images, whose bytes must equal the back photo's bytes.
        assertArrayEquals(back, server.images.get(coupon.get("photo_back").replace("\"", "")));
        assertTrue(activity.findViewById(R.id.community_submit).isEnabled());
    }

    /**
     * Encodes the code as a CODE_128 matrix of at least 600 by 200 and copies it pixel by pixel
     * into black and white. The PNG is always named coupon.png, and TemporaryFolder.newFile throws
     * if that file already exists, so each test may call this at most once.
     */
    private File barcodePicture(String code) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 600, 200);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = folder.newFile("coupon.png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
