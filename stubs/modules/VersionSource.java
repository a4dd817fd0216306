// Stand-in for GMS DynamiteModule.VersionPolicy.IVersions; no job runs through it.
package modules;

public interface VersionSource {
    int getLocalVersion(android.content.Context context, String name);

    int getRemoteVersion(android.content.Context context, String name, boolean load);
}
