// Stand-in for FastAdapter's TouchEventHook (com.mikepenz.fastadapter.listeners); no job runs through it.
package Z3;

public interface c_2 extends c4.a_2 {
}
