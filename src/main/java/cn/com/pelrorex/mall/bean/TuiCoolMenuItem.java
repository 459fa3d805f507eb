package cn.com.pelrorex.mall.bean;

/**
 * An entry of the side drawer menu: its title and icon drawable resource.
 */
public class TuiCoolMenuItem {

    private String menuTitle;
    private int menuIcon;

    public TuiCoolMenuItem(String title, int iconRes) {
        this.menuTitle = title;
        this.menuIcon = iconRes;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public int getMenuIcon() {
        return menuIcon;
    }
}
