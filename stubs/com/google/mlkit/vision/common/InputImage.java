// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (barcode-scanning): ML Kit decodes in native
// code built for Android, which this JVM cannot load. Only the members the app calls; it holds the picture's pixels.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class InputImage {

    private final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Could not decode the image at " + uri);
            }
            return new InputImage(bitmap);
        }
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        // The rotation is dropped, so the pixels are scanned as stored; ML Kit applies
        // rotationDegrees before detecting.
        return new InputImage(bitmap);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }
}
