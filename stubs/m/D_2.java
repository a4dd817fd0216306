// Stand-in for androidx.appcompat.view.menu.SubMenuBuilder (appcompat); no job runs through it.
package m;

public class D_2 extends l_2 {
    public n_2 A_3;
    public l_2 z;
}
