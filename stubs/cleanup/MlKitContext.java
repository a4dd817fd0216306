// Stand-in for ML Kit's MlKitContext (com.google.mlkit.common.sdkinternal); no job runs through it.
package cleanup;

public class MlKitContext {
}
