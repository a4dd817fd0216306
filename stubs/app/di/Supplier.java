// Stand-in for DataTransport's dagger-internal Factory interface; no job runs through it.
package app.di;

public interface Supplier {
    Object get();
}
