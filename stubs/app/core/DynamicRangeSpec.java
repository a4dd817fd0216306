// Stand-in for androidx.camera.core.DynamicRange as AutoValue_StreamSpec.Builder uses it; no job
// runs through it.
package app.core;

public class DynamicRangeSpec {
}
