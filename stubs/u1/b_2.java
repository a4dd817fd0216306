// Stand-in for DataTransport's dagger-internal Factory interface; no job runs through it.
package u1;

public interface b_2 {
    Object get();
}
