// Stand-in for Material's TabLayout.TabView; no job runs through it.
package tabs;

public interface TabItemView {
    int getContentWidth();

    int getContentHeight();

    android.content.Context getContext();
}
