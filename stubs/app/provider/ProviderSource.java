// Stand-in for javax.inject.Provider as DataTransport uses it; no job runs through it.
package app.provider;

public interface ProviderSource {
    Object get();
}
