/*
 * Wraps HttpURLConnection for the app's server calls: open rewrites a link through url and sets
 * timeouts, fetch and post send the request, and readBody checks the status and decodes the body
 * before the connection is disconnected. syncVote runs on its own thread and writes the server's
 * rating totals back through the view model.
 */
package app.ecm;

import android.content.Context;
import android.util.Log;

import androidx.preference.PreferenceManager;

import de.galrimex.ecm.data.Coupon;
import de.galrimex.ecm.data.MainViewModel;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Plain HttpURLConnection calls to the app's servers (community, ratings, reports, partner sync).
 * The hosts in the app's URLs (*.example) are the defaults; the system property "ecm.server"
 * (e.g. http://127.0.0.1:8080) replaces scheme, host and port of every such URL.
 */
public abstract class NetworkClient {
    public static final String SERVER_PROPERTY = "ecm.server";
    public static final String BACKEND = "https://backend.example";
    public static final String RATINGS = "https://ratings.example";

    /**
     * Returns link with its *.example host replaced by the base URL of the setting, when one is
     * set; any other link is returned as is.
     */
    public static String url(String link) {
        // An unset or empty property leaves every link untouched.
        String base = System.getProperty(SERVER_PROPERTY, "");
        if (base.isEmpty()) {
            return link;
        }
        URI uri = URI.create(link);
        if (uri.getHost() == null || !uri.getHost().endsWith(".example")) {
            return link;
        }
        // Everything after the authority is kept: for a backend.example link with path and query
        // /api/x?y=1, the result is the base without a trailing slash followed by /api/x?y=1, so
        // no double slash appears.
        String rest = link.substring(link.indexOf(uri.getRawAuthority()) + uri.getRawAuthority().length());
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
    }

    public static HttpURLConnection open(String link) throws IOException {
        // Timeouts are 10 s to connect and 20 s to read; the connection is not opened yet, so
        // callers can still change the method and the timeouts.
        HttpURLConnection conn = (HttpURLConnection) new URL(url(link)).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        return conn;
    }

    /** GET; returns the body, throws on a status other than 2xx. */
    public static String fetch(String link) throws IOException {
        HttpURLConnection conn = open(link);
        try {
            return readBody(conn);
        } finally {
            conn.disconnect();
        }
    }

    /** POST of a JSON body; returns the answer's body, throws on a status other than 2xx. */
    public static String post(String link, String json) throws IOException {
        HttpURLConnection conn = open(link);
        try {
            // setDoOutput must come before getOutputStream, and the body is written and closed
            // before readBody asks for the response.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes(StandardCharsets.UTF_8));
            out.close();
            return readBody(conn);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Asks the community server whether the coupon code is known there. An empty answer means
     * it is not (the check passed); otherwise the answer describes the stored coupon.
     */
    public static String check(String code) throws IOException {
        // The code is URL-encoded so that characters such as & or spaces cannot break the query;
        // trimming makes a reply of only whitespace count as empty.
        return fetch(BACKEND + "/api/coupons-user/checkCoupon?apiKey=YOUR_API_KEY&coupon_ean="
                + URLEncoder.encode(code, "UTF-8")).trim();
    }

    /** True when the app's server answers at all. */
    public static boolean isConnected() {
        try {
            HttpURLConnection conn = open(BACKEND + "/");
            // The 3 s connect timeout replaces open's 10 s before connecting; any status counts as
            // reachable, even an error status, and only an IOException means the server cannot be
            // reached.
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("HEAD");
            conn.getResponseCode();
            conn.disconnect();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sends the user's vote (1 approve, -1 reject, 0 neutral) for the coupon on a new thread and
     * stores the server's totals on the coupon. When the server cannot be reached the coupon keeps
     * ratingHasChanged, so the next start sends it again (TaskRunner kind 27).
     */
    public static void syncVote(final Context context, final Coupon coupon, final int vote, final MainViewModel mainViewModel) {
        // The user id is read on the calling thread, before the worker starts.
        final String uuid = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("de.galrimex.ecm.userUUID", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set before the request, so the user's own vote stays on the coupon even when
                // sending fails.
                coupon.ratingUser = vote;
                try {
                    JSONObject request = new JSONObject();
                    request.put("coupon", coupon.title);
                    request.put("vote", vote);
                    request.put("user_uuid", uuid);
                    JSONObject answer = new JSONObject(post(RATINGS + "/api/coupon-ratings/insertRating?apiKey=YOUR_API_KEY",
                            request.toString()));
                    coupon.ratingPositive = answer.getInt("positive");
                    coupon.ratingNegative = answer.getInt("negative");
                    coupon.ratingHasChanged = false;
                } catch (Exception e) {
                    Log.e("ECM TAG", "rating not sent: " + e.getLocalizedMessage());
                    coupon.ratingHasChanged = true;
                }
                // Runs on both paths, so the coupon is stored whether or not the server answered.
                mainViewModel.updateCoupon(coupon);
            }
        }).start();
    }

    static String readBody(HttpURLConnection conn) throws IOException {
        int status = conn.getResponseCode();
        if (status < 200 || status > 299) {
            throw new IOException("Server returned status " + status + " for " + conn.getURL());
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads 8 KB chunks until read returns -1 at the end of the stream; decoding only after
        // all bytes are gathered keeps a multi-byte UTF-8 character that is split across two
        // chunks intact.
        while ((n = in.read(buffer)) > 0) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }
}
