/*
 * Acts as one multi-purpose holder whose meaning depends on the final mode chosen by the
 * constructor, and the three Object fields buffer, secondary and extra are reused with different
 * types per mode. Mode 6 collects decoded bytes as chars and turns them into text through ECI
 * charsets, mode 3 decrypts Base64 text with AES/CTR, and the byte constructor's default branch
 * records animators with a shared listener. Mode 1 corrects and caches camera output sizes per
 * format, and the Supplier constructor's mode drives get(). Each method casts the fields to its
 * own mode's types, so it must only be called on an instance built for that mode.
 */
package camera.quirks;

import camera.DeviceQuirkSet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Base64;
import android.util.Size;
import android.view.View;

import com.google.zxing.FormatException;
import com.google.zxing.common.CharacterSetECI;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import anim.AnimatorListenerHolder;
import appcontext.ContextHolder;
import component.ComponentProvider;
import correction.SizeCorrectionConfig;
import counting.Counter;
import app.coupon.CouponRepository;
import app.coupon.SharedRequestHolder;
import data.DataSource;
import devices.DeviceModelCheck;
import devices.FeatureRegistry;
import inject.Supplier;
import runtime.AnimatorFactory;
import runtime.ProcessorSource;
import runtime.RequestHandler;
import runtime.ResourceLoader;
import source.ProviderSource;
import streammap.StreamMapWrapper;
import app.tasks.Logger2;
import tracking.AnimatorTracker;
import viewanim.AnimationApi33;
import viewanim.AnimationApi34;
import com.google.android.material.motion.MaterialBackHandler;
import viewmodel.ViewModelSource;

/**
 * The field casts in every method assume the matching constructor was used; calling a method from
 * another mode ends in a ClassCastException.
 */
public final class SizeCodecHolder implements Supplier {
    /**
     * Holds the StringBuilder of pending chars, the Cipher, the animator tracker list, the
     * StreamMapWrapper or the first provider, depending on mode.
     */
    public Object buffer;
    /**
     * In mode 6 this is the decoded text so far and stays null until the first non-empty flush; in
     * other modes it is a key string, config, helper or provider.
     */
    public Object secondary;
    public final int mode;
    /**
     * In mode 6 this is the charset used to decode pending bytes, and it starts as ISO-8859-1 so
     * bytes map one to one onto chars until an ECI changes it.
     */
    public Object extra;

    /**
     * Starts text decoding in mode 6 with room for capacity pending chars; it sets up the same
     * state as the byte constructor's case 6.
     */
    public SizeCodecHolder(int capacity) {
        this.mode = 6;
        this.extra = StandardCharsets.ISO_8859_1;
        this.buffer = new StringBuilder(capacity);
    }

    /**
     * The byte argument only makes this overload differ from the int one; mode picks which fields
     * are set, and any value other than 3 or 6 gives the animator-tracking setup.
     */
    public SizeCodecHolder(int mode, byte unused) {
        this.mode = mode;
        switch (mode) {
            case 3:
                try {
                    // If the provider lacks this transformation, the exception is only printed and
                    // buffer stays null, so later decrypt calls will fail.
                    this.buffer = Cipher.getInstance("AES/CTR/NoPadding");
                    this.secondary = "AES_KEY_PLACEHOLDER_000000000000";
                    this.extra = "IV_PLACEHOLDER00";
                } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                this.extra = StandardCharsets.ISO_8859_1;
                this.buffer = new StringBuilder();
                break;
            default:
                this.buffer = new ArrayList();
                this.secondary = null;
                // The listener holder gets this instance, which ties every animator passed to
                // trackAnimator to the shared tracker list in buffer.
                this.extra = new AnimatorListenerHolder(9, this);
                break;
        }
    }

    /**
     * Mode 1 starts with an empty per-format cache in extra, which getCorrectedOutputSizes fills
     * on each format's first query.
     */
    public SizeCodecHolder(StreamConfigurationMap streamConfigurationMap, SizeCorrectionConfig sizeCorrectionConfig) {
        this.mode = 1;
        this.extra = new HashMap();
        this.buffer = new StreamMapWrapper(streamConfigurationMap);
        this.secondary = sizeCorrectionConfig;
    }

    /**
     * Every animator gets the same listener held in extra, and a tracker pairing the int array
     * with the animator is added to the list in buffer.
     */
    public void trackAnimator(int[] iArr, ValueAnimator anim) {
        AnimatorTracker listener = new AnimatorTracker(iArr, anim);
        anim.addListener((AnimatorListenerHolder) this.extra);
        ((ArrayList) this.buffer).add(listener);
    }

    /**
     * The passed mode chooses what get() builds: 0 builds a Coordinator, and any other value
     * builds a ResourceLoader.
     */
    public SizeCodecHolder(Supplier provider1, ProviderSource resultProviderSource,
                           Supplier provider2, int mode) {
        this.mode = mode;
        this.buffer = provider1;
        this.secondary = resultProviderSource;
        this.extra = provider2;
    }

    /**
     * Only the low 8 bits are kept, so each char stands for one raw byte; for example 0x1FF is
     * stored as 0xFF, which flushBuffer later turns back into a byte.
     */
    public void appendChar(char c) {
        ((StringBuilder) this.buffer).append((char) (c & 255));
    }

    public SizeCodecHolder(MaterialBackHandler animationHelper, View view) {
        this.mode = 4;
        // Below API 33 no implementation exists and buffer is null, so callers using buffer must
        // allow for that.
        Object animationImpl =
            Build.VERSION.SDK_INT >= 34 ? new AnimationApi34() :
                Build.VERSION.SDK_INT >= 33 ? new AnimationApi33() : null;
        this.buffer = animationImpl;
        this.secondary = animationHelper;
        this.extra = view;
    }

    /**
     * Switches the charset for the bytes that come after an ECI marker and throws FormatException
     * if the value is unknown.
     */
    public void setCharsetFromEci(int eci) {
        try {
            // Flushing first decodes the bytes already collected with the old charset, so a switch
            // never applies a new charset to earlier bytes.
            flushBuffer();
            CharacterSetECI characterSetECI = CharacterSetECI.getCharacterSetECIByValue(eci);
            if (characterSetECI == null) {
                throw FormatException.getFormatInstance();
            }
            // Charset.forName can throw for a name this runtime lacks; that error goes to the same
            // catch and is rethrown unchanged.
            this.extra = Charset.forName(characterSetECI.name());
        } catch (Throwable throwable) {
            // The generic rethrow lets the checked FormatException leave this method without a
            // throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * Returns null when decoding or decryption fails or yields zero bytes; otherwise the plaintext
     * is read as UTF-8.
     */
    public String decryptBase64ToString(String base64Encoded) {
        byte[] decryptedBytes = null;
        try {
            // Base64.decode throws IllegalArgumentException on bad input, which the catch below
            // absorbs, leaving the result null.
            decryptedBytes = this.decryptAes(Base64.decode(base64Encoded, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedBytes != null && decryptedBytes.length != 0 ?
            new String(decryptedBytes, StandardCharsets.UTF_8) : null;
    }

    public byte[] decryptAes(byte[] encryptedData) throws Exception {
        Cipher cipher = (Cipher)this.buffer;
        // The key and IV are the default-charset bytes of the strings in secondary and extra; AES
        // needs a 16, 24 or 32 byte key and CTR a 16 byte IV, or init throws.
        SecretKeySpec secretKeySpec = new SecretKeySpec(((String)this.secondary).getBytes(), "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(((String)this.extra).getBytes());
        if (encryptedData == null) {
            throw new Exception("Empty");
        } else {
            try {
                // Init runs on every call, so the same key and IV restart the counter each time
                // and one Cipher instance can be reused.
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                return cipher.doFinal(encryptedData);
            } catch (Exception e) {
                // The wrapped exception keeps only the message text, not the original cause.
                throw new Exception("[decrypt] " + e.getMessage());
            }
        }
    }

    /**
     * Each call pulls fresh values from the held providers, so the result is a new object every
     * time.
     */
    @Override
    public Object get() {
        switch (this.mode) {
            // The two new instances are created here with argument 2, and the other three parts
            // come from the stored providers.
            case 0:
                logging.Logger recordSet =
                    new logging.Logger(2);
                Counter counter = new
                    Counter(2);
                DataSource dataSource =
                    (DataSource) ((CouponRepository)this.buffer).get();
                ProcessorSource processorSource =
                    (ProcessorSource) ((ComponentProvider)this.secondary).get();
                RequestHandler requestHandler =
                    (RequestHandler) ((SharedRequestHolder)this.extra).get();
                return new Coordinator(
                    recordSet, counter, dataSource, processorSource, requestHandler);
            // Every mode other than 0 ends here, and buffer must be a ContextHolder whose context
            // field is a Context.
            default:
                Context context = (Context) ((ContextHolder)this.buffer).context;
                ViewModelSource viewModelSource =
                    (ViewModelSource) ((ProviderSource)this.secondary).get();
                AnimatorFactory animatorFactory =
                    (AnimatorFactory) ((AnimatorTracker)this.extra).get();
                return new ResourceLoader(context, viewModelSource, animatorFactory);
        }
    }

    /**
     * In mode 6 this returns all decoded text, and it returns an empty string when no byte was
     * ever appended.
     */
    @Override
    public String toString() {
        switch (this.mode) {
            case 6:
                // Pending chars are flushed first, so text appended since the last charset switch
                // is included.
                flushBuffer();
                return this.secondary == null ? "" :
                    ((StringBuilder) this.secondary).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Moves pending chars from buffer into the decoded text in secondary, decoding them with the
     * charset in extra, and always leaves buffer as a new empty builder when anything was pending.
     */
    public void flushBuffer() {
        // With ISO-8859-1 each char already equals its byte, so the chars move over as they are;
        // the first flush simply adopts the builder itself as secondary.
        if (((Charset) this.extra).equals(StandardCharsets.ISO_8859_1)) {
            if (((StringBuilder) this.buffer).length() > 0) {
                if (this.secondary == null) {
                    this.secondary = this.buffer;
                    this.buffer = new StringBuilder();
                } else {
                    ((StringBuilder)this.secondary).append((StringBuilder)this.buffer);
                    this.buffer = new StringBuilder();
                }
            }
        } else if (((StringBuilder)this.buffer).length() > 0) {
            // The chars are turned back into their original bytes through ISO-8859-1 and then
            // decoded as a whole, so multi-byte sequences decode correctly; for example bytes 0xC3
            // 0xA9 appended as two chars become one é under UTF-8.
            byte[] bytes =
                ((StringBuilder)this.buffer).toString().getBytes(StandardCharsets.ISO_8859_1);
            this.buffer = new StringBuilder();
            if (this.secondary == null) {
                this.secondary = new StringBuilder(new String(bytes, (Charset)this.extra));
            } else {
                ((StringBuilder)this.secondary).append(new String(bytes, (Charset)this.extra));
            }
        }
    }

    /**
     * The unchecked cast is erased, and T is inferred as RuntimeException at the call site, so any
     * Throwable, checked or not, is thrown as it is; the return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T)throwable;
    }

    /**
     * Returns the reported sizes for format, plus sizes added for one device and minus sizes known
     * to fail on this device and camera, computing each format only once.
     */
    public Size[] getCorrectedOutputSizes(int format) {
        HashMap<Integer, Size[]> sizeCache = (HashMap<Integer, Size[]>) this.extra;

        // Return cached sizes if available
        if (sizeCache.containsKey(format)) {
            // A clone is handed out, so callers cannot change the cached array.
            return sizeCache.get(format) == null ? null : sizeCache.get(format).clone();
        }

        StreamMapWrapper streamMapWrapper = (StreamMapWrapper) this.buffer;
        Size[] outputSizes = ((StreamConfigurationMap)streamMapWrapper.configMap)
            .getOutputSizes(format);
        // A null or empty report is returned as it is and is never cached, so the next call asks
        // the map again.
        if (outputSizes == null || outputSizes.length == 0) {
            Logger2.log(
                "StreamConfigurationMapCompat",
                "Retrieved output sizes array is null or empty for format " + format);
            return outputSizes;
        }

        SizeCorrectionConfig sizeCorrectionConfig =
            (SizeCorrectionConfig) this.secondary;
        // The list copy can grow and shrink, which the fixed-size Arrays.asList view cannot.
        List<Size> sizeList = new ArrayList<>(Arrays.asList(outputSizes));

        // Add sizes the device supports but does not report
        if (sizeCorrectionConfig.extraSizesFlag != null) {
            Size[] extraSizes;
            // Extra sizes apply only when the config flag is set, the format is PRIVATE and the
            // device is this one brand and model; they are added even if already reported, so
            // duplicates may appear.
            if (format == ImageFormat.PRIVATE && "motorola".equalsIgnoreCase(Build.BRAND)
                    && "moto e5 play".equalsIgnoreCase(Build.MODEL)) {
                extraSizes = new Size[] {
                    new Size(1920, 1080),
                    new Size(1440, 1080),
                    new Size(1280, 720),
                    new Size(960, 720),
                    new Size(864, 480),
                    new Size(720, 480)
                };
            } else {
                extraSizes = new Size[0];
            }
            if (extraSizes.length > 0) {
                sizeList.addAll(Arrays.asList(extraSizes));
            }
        }

        // Collect sizes that are reported but known to fail on this device
        DeviceQuirkSet deviceQuirkSet = sizeCorrectionConfig.deviceQuirkSet;
        List<Size> excludedSizes;
        // Without a registered DeviceModelCheck, nothing is excluded and no device checks run.
        if (FeatureRegistry.instance.get(DeviceModelCheck.class) == null) {
            excludedSizes = new ArrayList<>();
        } else {
            String brand = Build.BRAND;
            String cameraId = deviceQuirkSet.cameraId;
            // Device rules are matched by brand and Build.DEVICE and then narrowed by camera id
            // and format; for example a OnePlus6 camera "0" JPEG report of 4000x3000 and 1920x1080
            // ends up as 1920x1080 alone.
            if ("OnePlus".equalsIgnoreCase(brand) && "OnePlus6".equalsIgnoreCase(Build.DEVICE)) {
                excludedSizes = new ArrayList<>();
                if (cameraId.equals("0") && format == ImageFormat.JPEG) {
                    excludedSizes.add(new Size(4160, 3120));
                    excludedSizes.add(new Size(4000, 3000));
                }
            } else if ("OnePlus".equalsIgnoreCase(brand) && "OnePlus6T".equalsIgnoreCase(Build.DEVICE)) {
                excludedSizes = new ArrayList<>();
                if (cameraId.equals("0") && format == ImageFormat.JPEG) {
                    excludedSizes.add(new Size(4160, 3120));
                    excludedSizes.add(new Size(4000, 3000));
                }
            } else if ("HUAWEI".equalsIgnoreCase(brand) && "HWANE".equalsIgnoreCase(Build.DEVICE)) {
                excludedSizes = new ArrayList<>();
                if (cameraId.equals("0") && (format == ImageFormat.PRIVATE || format == ImageFormat.YUV_420_888)) {
                    excludedSizes.add(new Size(720, 720));
                    excludedSizes.add(new Size(400, 400));
                }
            } else if (DeviceModelCheck.matchesFirstDeviceGroup()) {
                excludedSizes = new ArrayList<>();
                if (cameraId.equals("0")) {
                    if (format != ImageFormat.PRIVATE) {
                        if (format == ImageFormat.YUV_420_888) {
                            excludedSizes.add(new Size(4128, 2322));
                            excludedSizes.add(new Size(3088, 3088));
                            excludedSizes.add(new Size(3264, 2448));
                            excludedSizes.add(new Size(3264, 1836));
                            excludedSizes.add(new Size(2048, 1536));
                            excludedSizes.add(new Size(2048, 1152));
                            excludedSizes.add(new Size(1920, 1080));
                        }
                    } else {
                        excludedSizes.add(new Size(4128, 3096));
                        excludedSizes.add(new Size(4128, 2322));
                        excludedSizes.add(new Size(3088, 3088));
                        excludedSizes.add(new Size(3264, 2448));
                        excludedSizes.add(new Size(3264, 1836));
                        excludedSizes.add(new Size(2048, 1536));
                        excludedSizes.add(new Size(2048, 1152));
                        excludedSizes.add(new Size(1920, 1080));
                    }
                } else if (cameraId.equals("1") && (format == ImageFormat.PRIVATE || format == ImageFormat.YUV_420_888)) {
                    excludedSizes.add(new Size(3264, 2448));
                    excludedSizes.add(new Size(3264, 1836));
                    excludedSizes.add(new Size(2448, 2448));
                    excludedSizes.add(new Size(1920, 1920));
                    excludedSizes.add(new Size(2048, 1536));
                    excludedSizes.add(new Size(2048, 1152));
                    excludedSizes.add(new Size(1920, 1080));
                }
            } else if (DeviceModelCheck.matchesSecondDeviceGroup()) {
                excludedSizes = new ArrayList<>();
                if (cameraId.equals("0")) {
                    if (format != ImageFormat.PRIVATE) {
                        if (format == ImageFormat.YUV_420_888) {
                            excludedSizes.add(new Size(2048, 1536));
                            excludedSizes.add(new Size(2048, 1152));
                            excludedSizes.add(new Size(1920, 1080));
                        }
                    } else {
                        excludedSizes.add(new Size(4128, 3096));
                        excludedSizes.add(new Size(4128, 2322));
                        excludedSizes.add(new Size(3088, 3088));
                        excludedSizes.add(new Size(3264, 2448));
                        excludedSizes.add(new Size(3264, 1836));
                        excludedSizes.add(new Size(2048, 1536));
                        excludedSizes.add(new Size(2048, 1152));
                        excludedSizes.add(new Size(1920, 1080));
                    }
                } else if (cameraId.equals("1") && (format == ImageFormat.PRIVATE || format == ImageFormat.YUV_420_888)) {
                    excludedSizes.add(new Size(2576, 1932));
                    excludedSizes.add(new Size(2560, 1440));
                    excludedSizes.add(new Size(1920, 1920));
                    excludedSizes.add(new Size(2048, 1536));
                    excludedSizes.add(new Size(2048, 1152));
                    excludedSizes.add(new Size(1920, 1080));
                }
            } else if ("REDMI".equalsIgnoreCase(brand) && "joyeuse".equalsIgnoreCase(Build.DEVICE)) {
                excludedSizes = new ArrayList<>();
                if (cameraId.equals("0") && format == ImageFormat.JPEG) {
                    excludedSizes.add(new Size(9280, 6944));
                }
            } else {
                // An unmatched device logs on every format's first query, and the immutable empty
                // list is only read, never changed.
                Logger2.log("ExcludedSupportedSizesQuirk",
                    "Cannot retrieve list of supported sizes to exclude on this device.");
                excludedSizes = Collections.emptyList();
            }
        }
        // removeAll uses Size.equals, comparing width and height, and drops every copy, including
        // duplicates from the extra list.
        if (!excludedSizes.isEmpty()) {
            sizeList.removeAll(excludedSizes);
        }
        // An empty result is only logged and is still cached and returned as a zero-length array.
        if (sizeList.isEmpty()) {
            Logger2.log("OutputSizesCorrector", "Sizes array becomes empty after excluding problematic output sizes.");
        }

        // Cache and return the result
        Size[] correctedSizes = sizeList.toArray(new Size[0]);
        // Later calls for this format return copies of this array without querying the map or the
        // device rules again.
        sizeCache.put(format, correctedSizes);
        return correctedSizes.clone();
    }

}
