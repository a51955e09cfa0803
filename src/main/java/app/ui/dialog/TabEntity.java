package app.ui.dialog;

import c.c.a.a.a_2;

public class TabEntity implements a_2 {
    public int selectedIcon;
    public int unSelectedIcon;
    public String title;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }
    @Override
    public String b() {
        return this.title;
    }

    @Override
    public int a() {
        return this.selectedIcon;
    }

    @Override
    public int c() {
        return this.unSelectedIcon;
    }
}
