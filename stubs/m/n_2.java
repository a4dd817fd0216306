// Stand-in for androidx.appcompat.view.menu.MenuItemImpl (appcompat); no job runs through it.
package m;

public class n_2 {
    public int a;
}
