/*
 * Holds one top-level menu entry: the name on its button and its list of submenu items, both fixed
 * at construction.
 */
package com.velvonex.plugin.floatmenu.menu;

import com.velvonex.plugin.floatmenu.submenu.FloatSubmenuData;

import java.util.List;

public class FloatMenuData {
    private final String name;
    private final List<FloatSubmenuData> child;

    public FloatMenuData(String name, List<FloatSubmenuData> child) {
        this.name = name;
        this.child = child;
    }

    public String getName() {
        return name;
    }

    public List<FloatSubmenuData> getChild() {
        return child;
    }
}
