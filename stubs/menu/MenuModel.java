// Stand-in for androidx.appcompat.view.menu.MenuBuilder (appcompat); no job runs through it.
package menu;

public class MenuModel {
}
