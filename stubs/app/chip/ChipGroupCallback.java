// Stand-in for Material's CheckableGroup.OnCheckedStateChangeListener (material); no job runs through it.
package app.chip;

public interface ChipGroupCallback {
}
