// Stand-in for ML Kit's component wrapping MlKitContext (com.google.mlkit.common.sdkinternal); no job runs through it.
package mlkit;

public class ContextComponent {
    public ContextComponent(cleanup.MlKitContext context) {
    }
}
