/*
 * Holds one submenu item: its numeric id, the tab label and the page URL the submenu loads, all
 * fixed at construction.
 */
package com.velvonex.plugin.floatmenu.submenu;

public class FloatSubmenuData {
    private final int item;
    private final String name;
    private final String url;

    public FloatSubmenuData(int item, String name, String url) {
        this.item = item;
        this.name = name;
        this.url = url;
    }

    public int getItem() {
        return item;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
