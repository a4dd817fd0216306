// Stand-in for androidx.appcompat.view.menu.MenuWrapperICS (appcompat); no job runs through it.
package menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

public class MenuAdapter extends MenuBuilder {
    public MenuAdapter(Context context, MenuModel menu) {
        super(context);
    }
}
