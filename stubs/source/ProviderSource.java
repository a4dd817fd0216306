// Stand-in for javax.inject.Provider as datatransport's Dagger code uses it; no job runs through it.
package source;

public interface ProviderSource {
    Object get();
}
