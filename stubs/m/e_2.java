// Stand-in for CascadingMenuPopup.CascadingMenuInfo (appcompat); no job runs through it.
package m;

public class e_2 {
    public l_2 b;
}
