// Stand-in for GMS DynamiteModule.VersionPolicy; no job runs through it.
package modules;

public interface VersionPolicy {
    VersionSelection queryModuleVersion(android.content.Context context, String name, VersionSource versions);
}
