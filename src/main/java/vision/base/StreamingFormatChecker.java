/*
 * Counts how many format -1 images arrive within a short window and rate-limits a warning about
 * them. Each call to checkFrame adds a timestamp to a list of at most five entries. When the list
 * is full and spans less than five seconds, a warning is logged, and no new warning follows for
 * five seconds.
 */
package vision.base;

import common.Checks;
import common.TagLogger;
import image.FrameMetadata;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/** Warns when input images seem to be camera frames passed in as bitmaps. */
public final class StreamingFormatChecker {

  public static final TagLogger LOG = new TagLogger("StreamingFormatChecker", "");

  private static final long INTERVAL_ELAPSED_TIME_WINDOW_MS = 5000;

  private static final int INPUT_COUNT_THRESHOLD_TO_CHECK = 5;

  private static final long TIME_THRESHOLD_BETWEEN_WARNING_SECONDS = 5;

  /**
   * -1 means no warning has been logged yet, so the first full window within the limit always
   * warns.
   */
  public long lastWarningTime = -1;

  /**
   * Holds the elapsed-realtime stamps of the most recent format -1 frames, oldest first, with at
   * most INPUT_COUNT_THRESHOLD_TO_CHECK entries.
   */
  public final LinkedList<Long> frameTimestamps = new LinkedList<>();

  /**
   * Records the time of each image with format {@code -1} and logs a warning, at most once per
   * {@link #TIME_THRESHOLD_BETWEEN_WARNING_SECONDS}, when {@link #INPUT_COUNT_THRESHOLD_TO_CHECK}
   * such images arrive within {@link #INTERVAL_ELAPSED_TIME_WINDOW_MS}.
   */
  public final void checkFrame(FrameMetadata metadata) {
    if (metadata.format != -1) {
      return;
    }
    long elapsedTime = SystemClock.elapsedRealtime();
    frameTimestamps.add(elapsedTime);
    // Dropping the oldest entry keeps a sliding window of the last five frames.
    if (frameTimestamps.size() > INPUT_COUNT_THRESHOLD_TO_CHECK) {
      frameTimestamps.removeFirst();
    }
    if (frameTimestamps.size() == INPUT_COUNT_THRESHOLD_TO_CHECK) {
      Long firstTimestamp = frameTimestamps.peekFirst();
      Checks.checkNotNull(firstTimestamp);
      // Worked example: stamps 1000, 2000, 3000, 4000 and 5500 ms give a window of 5500 − 1000 =
      // 4500 ms. That is under 5000 ms, so the frames count as a stream.
      long windowTime = elapsedTime - firstTimestamp;
      // Warns only if the last warning was at least 5000 ms ago. A frame at 8000 ms after a
      // warning at 5500 ms is suppressed.
      if (windowTime < INTERVAL_ELAPSED_TIME_WINDOW_MS
          && (lastWarningTime == -1
              || elapsedTime - lastWarningTime
                  >= TimeUnit.SECONDS.toMillis(TIME_THRESHOLD_BETWEEN_WARNING_SECONDS))) {
        lastWarningTime = elapsedTime;
        // lastWarningTime is updated even when logging is off, so the rate limit applies either
        // way.
        if (Log.isLoggable(LOG.tag, Log.WARN)) {
          Log.w(
              "StreamingFormatChecker",
              LOG.format(
                  "ML Kit has detected that you seem to pass camera frames to the detector as a"
                      + " Bitmap object. This is inefficient. Please use YUV_420_888 format for"
                      + " camera2 API or NV21 format for (legacy) camera API and directly pass down"
                      + " the byte array to ML Kit."));
        }
      }
    }
  }
}
