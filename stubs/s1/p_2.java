// Stand-in for DataTransport's WorkScheduler provider; no job runs through it.
package s1;

public class p_2 {
    public Object get() {
        return null;
    }
}
