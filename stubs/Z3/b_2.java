// Stand-in for FastAdapter's LongClickEventHook (com.mikepenz.fastadapter.listeners); no job runs through it.
package Z3;

public interface b_2 extends c4.a_2 {
}
