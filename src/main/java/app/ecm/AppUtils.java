/*
 * Static helpers for a list screen and for barcode display. They compare calendar days, replay a
 * layout animation on a RecyclerView, read a server file's Last-Modified time and draw text as a
 * barcode bitmap. getLastModified sets the process-wide redirect flag before opening its
 * connection. createBarcodeBitmap goes in two stages: it first picks a ZXing writer from the type
 * text, then turns the resulting BitMatrix into ARGB pixels.
 */
package app.ecm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import de.galrimex.ecm.R;

public abstract class AppUtils {

    /**
     * Compares only the YEAR, MONTH and DAY_OF_MONTH fields, each read in its calendar's own time
     * zone, so the time of day is ignored. For example, 08:00 and 23:59 on the same date give
     * true. Midnight on the next day gives false.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        return (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Sets the fall-down layout animation on the list and then schedules it. The adapter is
     * notified in between so that the next layout pass animates every item again.
     */
    public static void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);

        recyclerView.setLayoutAnimation(controller);
        // requireNonNull throws a NullPointerException when no adapter is attached, so set the
        // adapter before calling this method.
        Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Returns the Last-Modified time of the resource in epoch milliseconds. If the request throws
     * an IOException, it returns a time one month before now.
     */
    public static long getLastModified (String link)
    {
        // This default of now minus one month is what gets returned when opening the connection
        // fails.
        Calendar tmp = Calendar.getInstance();
        tmp.add(Calendar.MONTH, -1);

        // This is a static setting, so it turns off redirect following for every HttpURLConnection
        // created afterwards in the process, not only this one.
        HttpURLConnection.setFollowRedirects(false);
        // the server's base URL comes from the setting NetworkClient.url reads
        link = NetworkClient.url(link);
        try {
            HttpURLConnection con =
                    (HttpURLConnection) new URL(link).openConnection();
            // getLastModified returns 0 when the header is absent. In that case the result is the
            // epoch (0), not the one-month default.
            tmp.setTimeInMillis(con.getLastModified());
            con.disconnect();

            System.out.println("Last-Modified: " + new Date( tmp.getTimeInMillis()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return tmp.getTimeInMillis();
    }

    /**
     * Returns a bitmap drawn from the first writer that produced a BitMatrix. Blank pixels are
     * transparent, and bars are gray in dark mode and black otherwise.
     */
    public static Bitmap createBarcodeBitmap(String data, String type, Context context, boolean darkMode) {
        Bitmap barcodeBitmap = null;

        com.google.zxing.common.BitMatrix bitMatrix = null;

        Log.v("ECM TAG", "Generate Barcodeformat: " + type + " - " + data);

        // A null type means Code 128. Type names are matched ignoring case, with or without an
        // underscore.
        if (type == null) {
            try {
                bitMatrix = new com.google.zxing.oned.Code128Writer().encode(data, BarcodeFormat.CODE_128, 600, 300);
            } catch (Exception e) {
                Log.v("ECM TAG", "error generate EAN13: " + e.getLocalizedMessage());
            }
        } else if ((type.equalsIgnoreCase("EAN_13") || type.equalsIgnoreCase("EAN13")) && data.length() == 13) {
            try {
                bitMatrix = new com.google.zxing.oned.EAN13Writer().encode(data, BarcodeFormat.EAN_13, 600, 300);
            } catch (Exception e) {
                Log.v("ECM TAG", "error generate EAN13: " + e.getLocalizedMessage());
            }
        } else if ((type.equalsIgnoreCase("EAN_8") || type.equalsIgnoreCase("EAN8")) && data.length() == 8) {
            try {
                bitMatrix = new com.google.zxing.oned.EAN8Writer().encode(data, BarcodeFormat.EAN_8, 600, 300);
            } catch (Exception e) {
                Log.v("ECM TAG", "error generate EAN8: " + e.getLocalizedMessage());
            }
        } else if (type.equalsIgnoreCase("code_39") || type.equalsIgnoreCase("code39")) {
            try {
                bitMatrix = new com.google.zxing.oned.Code39Writer().encode(data, BarcodeFormat.CODE_39, 600, 300);
            } catch (Exception e) {
                Log.v("ECM TAG", "error generate CODE39: " + e.getLocalizedMessage());
            }
        } else if (type.equalsIgnoreCase("code_93") || type.equalsIgnoreCase("code93")) {
            try {
                bitMatrix = new com.google.zxing.oned.Code93Writer().encode(data, BarcodeFormat.CODE_93, 600, 300);
            } catch (Exception e) {
                Log.v("ECM TAG", "error generate CODE39: " + e.getLocalizedMessage());
                // This Code 128 fallback sits inside the catch block with no try around it, so an
                // exception it throws leaves the method.
                bitMatrix = new com.google.zxing.oned.Code128Writer().encode(data, BarcodeFormat.CODE_128, 600, 300);
            }
        } else if (type.equalsIgnoreCase("qrcode") || type.equalsIgnoreCase("qr_code")) {
            try {
                // The 2D formats ask for a 400x400 matrix, while the 1D formats ask for 600x300.
                bitMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, 400, 400);
            } catch (Exception e) {
                Log.v("ECM TAG", "error generate QRCODE: " + e.getLocalizedMessage());
            }
        } else if (type.equalsIgnoreCase("aztec")) {
            try {
                bitMatrix = new com.google.zxing.aztec.AztecWriter().encode(data, BarcodeFormat.AZTEC, 400, 400);
            } catch (Exception e) {
                Log.v("ECM TAG", "error generate QRCODE: " + e.getLocalizedMessage());
            }
        } else if (type.equalsIgnoreCase("gs1")) {
            try {
                // gs1 goes through the same AztecWriter.encode call as aztec.
                bitMatrix = new com.google.zxing.aztec.AztecWriter().encode(data, BarcodeFormat.AZTEC, 400, 400);
            } catch (Exception e) {
                Log.v("ECM TAG", "error generate QRCODE: " + e.getLocalizedMessage());
            }
        } else {
            Log.v("ECM TAG", "Generate Barcodeformat 128 aber Type verlangt: " + type + " - " + data);
            try {
                bitMatrix = new com.google.zxing.oned.Code128Writer().encode(data, BarcodeFormat.CODE_128, 600, 300);
            } catch (Exception e) {
                Log.v("ECM TAG", "error generate Code128 Else: " + e.getLocalizedMessage());
            }
        }

        // Reached when the chosen writer threw. A last Code 128 attempt follows, and inputs longer
        // than 80 characters are cut to their first 79, so 100 characters become 79 while exactly
        // 80 stay whole.
        if (bitMatrix == null) {
            if (data.length() > 80) {
                bitMatrix = new com.google.zxing.oned.Code128Writer().encode(data.substring(0, 79), BarcodeFormat.CODE_128, 600, 300);
            } else {
                bitMatrix = new com.google.zxing.oned.Code128Writer().encode(data, BarcodeFormat.CODE_128, 600, 300);
            }
        }

        // Pixels are stored row-major, so the pixel at (column, row) sits at row * width + column.
        // For example, with a width of 600, (5, 2) is index 1205.
        final int[] colors = new int[bitMatrix.getWidth() * bitMatrix.getHeight()];
        int column;
        for (int row = 0; row < bitMatrix.getHeight(); row++) {
            int offset = row * bitMatrix.getWidth();
            for (column = 0; column < bitMatrix.getWidth(); column++) {

                if (darkMode)
                {
                    colors[offset + column] = bitMatrix.get(column, row) ? Color.GRAY : context.getColor(android.R.color.transparent);
                }
                else
                    colors[offset + column] = bitMatrix.get(column, row) ? Color.BLACK : context.getColor(android.R.color.transparent);
            }
        }
        // ARGB_8888 keeps the alpha channel, so the transparent background survives.
        barcodeBitmap = Bitmap.createBitmap(bitMatrix.getWidth(), bitMatrix.getHeight(), Bitmap.Config.ARGB_8888);
        barcodeBitmap.setPixels(colors, 0, bitMatrix.getWidth(), 0, 0, bitMatrix.getWidth(), bitMatrix.getHeight());

        return barcodeBitmap;
    }
}
