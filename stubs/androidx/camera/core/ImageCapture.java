// Stand-in for CameraX's androidx.camera.core.ImageCapture (camera-core): these machines have no camera. Only the
// members the app calls. A capture delivers the picture in the image file that the system property "ecm.camera.image"
// names: copied to the file the options ask for, or handed over in memory as an ImageProxy; without that file the
// capture fails with ERROR_CAPTURE_FAILED, as a camera that took no picture would. Callbacks run on the given executor.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;
import android.net.Uri;

import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {

    /** The system property naming the image file that every capture delivers. */
    public static final String IMAGE_PROPERTY = "ecm.camera.image";

    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_CAPTURE_FAILED = 2;

    ImageCapture(ImageCaptureConfig config) {
        super(config);
    }

    @Override
    public UseCaseConfig<?> getDefaultConfig(boolean applyDefaultConfig, UseCaseConfigFactory factory) {
        return null;
    }

    @Override
    public UseCaseConfig.Builder<?, ?, ?> getUseCaseConfigBuilder(Config config) {
        return null;
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        executor.execute(() -> {
            File picture = picture();
            Bitmap bitmap = null;
            try {
                byte[] bytes = picture == null ? null : Files.readAllBytes(picture.toPath());
                bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IOException e) {
                // reported below as a capture that delivered no picture
            }
            if (bitmap == null) {
                callback.onError(new ImageCaptureException(ERROR_CAPTURE_FAILED, "No picture in " + picture, null));
                return;
            }
            callback.onCaptureSuccess(new Picture(bitmap));
        });
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        executor.execute(() -> {
            File picture = picture();
            if (picture == null) {
                callback.onError(new ImageCaptureException(ERROR_CAPTURE_FAILED, "No picture to save", null));
                return;
            }
            try {
                // Copies the property's file byte for byte whatever its format, where CameraX
                // writes the JPEG it captured with its Exif data.
                Files.copy(picture.toPath(), options.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                callback.onError(new ImageCaptureException(ERROR_FILE_IO, "Failed to write " + options.file, e));
                return;
            }
            callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file)));
        });
    }

    private static File picture() {
        String path = System.getProperty(IMAGE_PROPERTY);
        return path != null && new File(path).isFile() ? new File(path) : null;
    }

    /** The captured picture in memory, as an upright RGBA image. */
    private static final class Picture implements ImageProxy {

        private final Bitmap bitmap;
        /**
         * Rotation is always 0 here and the timestamp is when this object is made, where CameraX
         * reports the capture's own timestamp and rotation.
         */
        private final ImageInfo imageInfo = ImmutableImageInfo.create(TagBundle.emptyBundle(), System.nanoTime(), 0,
                new Matrix(), 0);
        private Rect cropRect;

        Picture(Bitmap bitmap) {
            this.bitmap = bitmap;
            this.cropRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        /**
         * Releases nothing here, where closing a CameraX ImageProxy frees its image buffer.
         */
        @Override
        public void close() {
        }

        @Override
        public Rect getCropRect() {
            return cropRect;
        }

        @Override
        public void setCropRect(Rect rect) {
            cropRect = rect;
        }

        @Override
        public int getFormat() {
            return ImageFormat.FLEX_RGBA_8888;
        }

        @Override
        public int getHeight() {
            return bitmap.getHeight();
        }

        @Override
        public int getWidth() {
            return bitmap.getWidth();
        }

        /**
         * No planes here, so pixels are reachable only through toBitmap, while a CameraX capture
         * carries its JPEG bytes in a plane.
         */
        @Override
        public PlaneProxy[] getPlanes() {
            return new PlaneProxy[0];
        }

        @Override
        public ImageInfo getImageInfo() {
            return imageInfo;
        }

        @Override
        public Image getImage() {
            return null;
        }

        @Override
        public Bitmap toBitmap() {
            return bitmap;
        }
    }

    public static final class Builder {

        /**
         * The setters ignore their arguments here, so every build gives the same capture, where
         * CameraX applies rotation, aspect ratio, capture mode and JPEG quality.
         */
        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public Builder setJpegQuality(int jpegQuality) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(new ImageCaptureConfig(OptionsBundle.emptyBundle()));
        }
    }

    public static final class OutputFileOptions {

        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {

            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static class OutputFileResults {

        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public interface OnImageSavedCallback {

        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public abstract static class OnImageCapturedCallback {

        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {
        }
    }
}
