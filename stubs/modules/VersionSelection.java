// Stand-in for GMS DynamiteModule.VersionPolicy.SelectionResult; no job runs through it.
package modules;

public class VersionSelection {
    public int localVersion;
    public int remoteVersion;
    public int selection;
}
