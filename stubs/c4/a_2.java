// Stand-in for FastAdapter's EventHook (com.mikepenz.fastadapter.listeners); no job runs through it.
package c4;

public interface a_2 {
}
