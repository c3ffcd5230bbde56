/*
 * Shows a vertical list of buttons, one per top-level menu in FloatData, as a window beside the
 * float icon. Tapping an entry hides the icon and this menu, then opens that entry's submenu at
 * its first item. At most one menu view exists at a time.
 */
package com.velvonex.plugin.floatmenu.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvonex.plugin.floatmenu.floatwindow.FloatData;
import com.velvonex.plugin.floatmenu.floatwindow.FloatIconManager;
import com.velvonex.plugin.floatmenu.submenu.SubmenuManager;

public class FloatMenuManager {
    private static FloatMenuManager sInstance;
    private Context mContext;
    private LinearLayout mMenuView;

    /**
     * Every call replaces the stored context with the caller's, so show uses the latest one; it
     * must be an Activity because show casts it.
     */
    public static synchronized FloatMenuManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FloatMenuManager();
        }
        sInstance.mContext = context;
        return sInstance;
    }

    public void show(FloatData floatData) {
        // A second show while the menu is open is ignored, so the icon's tap toggle never stacks
        // menus.
        if (mMenuView != null) {
            return;
        }
        mMenuView = new LinearLayout(mContext);
        mMenuView.setOrientation(LinearLayout.VERTICAL);
        mMenuView.setBackgroundColor(0xEEFFFFFF);
        for (FloatMenuData floatMenuData : floatData.getContent()) {
            Button entry = new Button(mContext);
            entry.setText(floatMenuData.getName());
            entry.setOnClickListener(v -> {
                FloatIconManager.getInstance().hide();
                hide();
                SubmenuManager.getInstance().init(mContext);
                SubmenuManager.getInstance().show(floatMenuData, 0);
            });
            mMenuView.addView(entry);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        // An x of 48 dp puts the menu just right of the 48 dp icon, and the y matches the icon's
        // third-of-height offset.
        params.x = (int) (48 * mContext.getResources().getDisplayMetrics().density);
        params.y = mContext.getResources().getDisplayMetrics().heightPixels / 3;
        ((Activity) mContext).getWindowManager().addView(mMenuView, params);
    }

    public void hide() {
        // Removal goes through the activity the view was created with, not mContext, so a later
        // getInstance with another context does not redirect it.
        if (mMenuView != null) {
            ((Activity) mMenuView.getContext()).getWindowManager().removeView(mMenuView);
            mMenuView = null;
        }
    }

    public boolean isShowMenu() {
        return mMenuView != null;
    }
}
