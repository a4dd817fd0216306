// Stand-in for androidx.appcompat.view.menu.MenuBuilder (appcompat); no job runs through it.
package m;

public class l_2 {
    public l_2 k() {
        return null;
    }

    public void c(boolean closeAllMenus) {
    }
}
