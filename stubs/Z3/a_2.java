// Stand-in for FastAdapter's ClickEventHook (com.mikepenz.fastadapter.listeners); no job runs through it.
package Z3;

public interface a_2 extends c4.a_2 {
}
