/*
 * Holds a TagLogger tagged "MLKitImageUtils" and one shared instance, with no behavior.
 */
package vision.base;

import common.TagLogger;

public final class MLKitImageUtils {
  public static final TagLogger LOG = new TagLogger("MLKitImageUtils", "");

  public static final MLKitImageUtils INSTANCE = new MLKitImageUtils();
}
