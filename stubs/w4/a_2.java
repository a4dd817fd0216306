// Stand-in for javax.inject.Provider as DataTransport uses it; no job runs through it.
package w4;

public interface a_2 {
    Object get();
}
