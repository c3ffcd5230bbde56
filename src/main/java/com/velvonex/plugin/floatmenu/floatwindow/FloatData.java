/*
 * Holds the parsed float configuration: the backend's enable value and the list of top-level
 * menus, both fixed at construction.
 */
package com.velvonex.plugin.floatmenu.floatwindow;

import com.velvonex.plugin.floatmenu.menu.FloatMenuData;

import java.util.List;

public class FloatData {
    private final int enable;
    private final List<FloatMenuData> content;

    public FloatData(int enable, List<FloatMenuData> content) {
        this.enable = enable;
        this.content = content;
    }

    public int getEnable() {
        return enable;
    }

    public List<FloatMenuData> getContent() {
        return content;
    }
}
