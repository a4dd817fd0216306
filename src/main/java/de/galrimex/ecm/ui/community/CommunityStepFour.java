/*
 * Final step of a community coupon submission. It shows a layout of progress bars, check images
 * and labels, and on resume starts a background thread when the shared CommunityDraft holds a
 * front image URI. Both network helpers do blocking I/O. uploadImage streams one image from a
 * content URI as a multipart POST and returns the file name the server reports. insertCoupon
 * serializes the draft, the uploaded image names and the stored user UUID to JSON and posts it.
 * Neither helper throws; each returns a sentinel string ("error" or empty) instead, so callers
 * must check the returned value.
 */
package de.galrimex.ecm.ui.community;

import androidx.preference.PreferenceManager;

import androidx.viewbinding.ViewBindings;
import app.ecm.NetworkClient;

import app.databinding.CommunityStepFourBinding;
import de.galrimex.ecm.R;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.b_2;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.community.CommunityDraft;
import app.community.ImageUploadRunnable;

import app.ui.listeners.ClickDispatcher;

import app.wrapper.TypedDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityStepFour extends Fragment {

    /**
     * Used as the Context for default shared preferences in insertCoupon; the caller supplies it
     * through the constructor.
     */
    public final FragmentActivity activity;
    public final TypedDelegate callback;
    /**
     * Shared draft whose fields become the JSON request; onResume reads its frontUri to decide
     * whether to start work.
     */
    public final CommunityDraft coupon;

    public boolean ready = false;

    public CommunityStepFour(FragmentActivity activity, TypedDelegate callback, CommunityDraft coupon) {
        super();

        this.activity = activity;
        this.callback = callback;
        this.coupon = coupon;
    }

    public CommunityStepFourBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container passed in is not used for layout params.
        View view = getLayoutInflater().inflate(R.layout.community_step_four, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported
        int id = R.id.community_header_image;
        if (ViewBindings.findChildViewById(view, R.id.community_header_image) != null) {
            id = R.id.community_submit;
            Button button = (Button) ViewBindings.findChildViewById(view, R.id.community_submit);
            if (button != null) {
                id = R.id.community_upload_hint;
                TextView firstText = (TextView) ViewBindings.findChildViewById(view, R.id.community_upload_hint);
                if (firstText != null) {
                    id = R.id.community_prepare_check;
                    ImageView firstImage = (ImageView) ViewBindings.findChildViewById(view, R.id.community_prepare_check);
                    if (firstImage != null) {
                        id = R.id.community_upload_check;
                        ImageView secondImage = (ImageView) ViewBindings.findChildViewById(view, R.id.community_upload_check);
                        if (secondImage != null) {
                            id = R.id.community_result_image;
                            ImageView thirdImage = (ImageView) ViewBindings.findChildViewById(view, R.id.community_result_image);
                            if (thirdImage != null) {
                                id = R.id.community_prepare_progress;
                                ProgressBar firstProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.community_prepare_progress);
                                if (firstProgress != null) {
                                    id = R.id.community_upload_progress;
                                    ProgressBar secondProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.community_upload_progress);
                                    if (secondProgress != null) {
                                        id = R.id.community_finish_progress;
                                        ProgressBar thirdProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.community_finish_progress);
                                        if (thirdProgress != null) {
                                            id = R.id.community_text_back;
                                            TextView secondText = (TextView) ViewBindings.findChildViewById(view, R.id.community_text_back);
                                            if (secondText != null) {
                                                id = R.id.community_prepare_label;
                                                if (ViewBindings.findChildViewById(view, R.id.community_prepare_label) != null) {
                                                    // The root must be a ConstraintLayout; the cast only
                                                    // happens after the earlier lookups succeed.
                                                    ConstraintLayout layout = (ConstraintLayout) view;
                                                    id = R.id.community_step_text;
                                                    if (ViewBindings.findChildViewById(view, R.id.community_step_text) != null) {
                                                        id = R.id.community_upload_label;
                                                        if (ViewBindings.findChildViewById(view, R.id.community_upload_label) != null) {
                                                            id = R.id.community_finish_label;
                                                            if (ViewBindings.findChildViewById(view, R.id.community_finish_label) != null) {
                                                                id = R.id.community_step_title;
                                                                if (ViewBindings.findChildViewById(view, R.id.community_step_title) != null) {
                                                                    id = R.id.community_front_label;
                                                                    if (ViewBindings.findChildViewById(view, R.id.community_front_label) != null) {
                                                                        // The labels, title and header image are only
                                                                        // checked for presence; the binding keeps just the
                                                                        // button, two texts, three images and three progress
                                                                        // bars.
                                                                        binding = new CommunityStepFourBinding(layout, button,
                                                                                firstText, firstImage, secondImage,
                                                                                thirdImage, firstProgress,
                                                                                secondProgress, thirdProgress,
                                                                                secondText);
                                                                        // Submit clicks are routed to a ClickDispatcher that
                                                                        // holds this fragment.
                                                                        button.setOnClickListener(new ClickDispatcher(7, this));

                                                                        return binding.root;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first child whose lookup returned null, and the message ends with its full
        // resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to this screen with a front URI set starts another
        // thread. The work runs off the main thread because the helpers below block on network
        // I/O, which Android rejects on the main thread.
        if (coupon.frontUri != null) {
            new Thread(new ImageUploadRunnable(this, 0)).start();
        }
    }

    /**
     * Returns the reply text from NetworkClient.post, or an empty string if building the JSON or
     * posting throws. The two image arguments go into photo_front and photo_back unchanged.
     */
    public final String insertCoupon(String frontImage, String backImage) {
        CommunityDraft coupon = this.coupon;
        // The 'Z' is a quoted literal, made true by formatting in UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        // For example, a local time of 14:30:05.250 in a UTC+2 zone is written with the time part
        // T12:30:05.250Z.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Falls back to an empty string when no UUID is stored, so the request is still sent with
        // an empty user_uuid.
        String UUID = prefs.getString("de.galrimex.ecm.userUUID", "");

        try {
            JSONObject request = new JSONObject();

            request.put("coupon_ean", coupon.title);
            request.put("coupon_ean_type", coupon.comment);
            request.put("photo_front", frontImage);
            request.put("photo_back", backImage);
            request.put("coupon_group", coupon.description);
            request.put("coupon_type", coupon.unit);
            request.put("coupon_shop", coupon.subject);
            request.put("coupon_value", coupon.amount);
            request.put("coupon_startDate", format.format(coupon.startDate.getTime()));
            request.put("coupon_endDate", format.format(coupon.endDate.getTime()));
            // Every submission is sent with coupon_isOkay set to false.
            request.put("coupon_isOkay", false);
            request.put("coupon_overmoney", coupon.discount);
            request.put("coupon_multiple", coupon.checked);
            request.put("user_uuid", UUID);
            request.put("user_system", "Android");

            // Blocking call; its result goes back to the caller as is.
            String out = NetworkClient.post("https://backend.example/api/coupons-user/insertCouponUsers?apiKey=YOUR_API_KEY",
                    request.toString());

            return out;

        } catch (JSONException e) {
            e.getLocalizedMessage();
        } catch(Exception e) {
            e.getLocalizedMessage();
        }

        // Reached only after an exception; the empty string signals failure to the caller.
        return "";
    }

    /**
     * Uploads the image at the given URI as the single file part of a multipart/form-data POST. It
     * returns the reply's filename field, or the literal "error" on any failure, including a bad
     * status, an I/O problem or unparsable JSON.
     */
    public static String uploadImage(Uri image, String filename, FragmentActivity context) {
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        // The boundary changes with the clock: at a millisecond value of 42 it would be
        // *****42*****. Each delimiter in the body is "--" followed by this string.
        String boundary = "*****" + Long.toString(System.currentTimeMillis()) + "*****";
        int bytesRead, bufferSize;
        byte[] buffer;
        // Chunks are at most 1024*1024 = 1,048,576 bytes.
        int maxBufferSize = 1024*1024;
        try
        {
            // Opened through the activity's ContentResolver so content URIs can be read. A null
            // stream makes the first read throw, which ends in "error".
            InputStream inputStream = context.getContentResolver().openInputStream(image);

            // The endpoint string is passed through NetworkClient.url before the connection is
            // opened.
            URL url = new URL(NetworkClient.url("https://backend.example/api/coupons-user/uploadImage"));
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent", "Android Multipart HTTP Client 1.0");
            // The boundary in this header must match, character for character, the one written
            // into the body.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+boundary);

            DataOutputStream outputStream = new DataOutputStream( conn.getOutputStream() );
            // Part header: a delimiter line, then a disposition with field name file and the given
            // filename, then a fixed image/jpeg type whatever the source format, then a blank line
            // before the raw bytes.
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            outputStream.writeBytes("Content-Disposition: form-data; name=file; filename=\"" + filename +"\"" + lineEnd);
            outputStream.writeBytes("Content-Type: image/jpeg" + lineEnd);
            outputStream.writeBytes("Content-Transfer-Encoding: binary" + lineEnd);
            outputStream.writeBytes(lineEnd);

            bufferSize = maxBufferSize;
            buffer = new byte[bufferSize];

            // read file and write it into form...
            bytesRead = inputStream.read(buffer, 0, bufferSize);
            // Ends at the end of the stream (-1); available() may say 0 before it.
            while (bytesRead > 0)
            {
                // Writes only the bytes actually read, so a short final chunk does not send stale
                // buffer content.
                outputStream.write(buffer, 0, bytesRead);
                bytesRead = inputStream.read(buffer, 0, bufferSize);
            }

            // send multipart form data necesssary after file data...
            outputStream.writeBytes(lineEnd);
            // The closing delimiter ends with two extra hyphens, so the body is "--B", headers,
            // blank line, bytes, CRLF, "--B--", CRLF.
            outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            List<String> response = new ArrayList<>();
            // getResponseCode sends the request and waits for the reply. Any status other than 200
            // or 201 becomes an IOException and therefore "error".
            int readStatus = conn.getResponseCode();

            switch (readStatus) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    break;
                default:
                    throw new IOException("Server returned non-OK status: " + readStatus);
            }

            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                response.add(line);
            }

            String returnFilename;
            try {
                // List.toString joins lines as "[a, b]". A one-line object reply
                // {"filename":"x.jpg"} therefore becomes [{"filename":"x.jpg"}], a one-element
                // array whose first object holds the name. A reply spread over several lines, or
                // one that is already an array, does not parse this way.
                JSONArray jsonResponse = new JSONArray(response.toString());
                JSONObject obj = jsonResponse.getJSONObject(0);
                returnFilename = obj.getString("filename");
            } catch (Exception e) {
                // Parse failures are rethrown as IOException so that the outer handler turns them
                // into "error".
                throw new IOException("JSON parse: " + e.getLocalizedMessage());
            }

            br.close();

            conn.disconnect();

            inputStream.close();
            outputStream.flush();
            outputStream.close();

            return returnFilename;
        }
        catch (Exception e)
        {
            Log.e("MultipartRequest","Multipart Form Upload Error");
            e.printStackTrace();
            // Callers must compare the result against this literal to detect failure.
            return "error";
        }
    }
}
