// Stand-in for play-services-tasks' internal task implementation (zzw); no job runs through it.
package a2;

public class h_2 {
    public void i(Object result) {
    }
}
