/*
 * Shows and removes a round Menu icon as an application window over the activity given to init,
 * and toggles the float menu when it is tapped. The singleton keeps at most one icon view;
 * mIconView being non-null is what isAdd reports and what show and hide check. init must come
 * before show, which uses the activity and FloatData stored there.
 */
package com.velvonex.plugin.floatmenu.floatwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvonex.plugin.floatmenu.menu.FloatMenuManager;

public class FloatIconManager {
    private static final FloatIconManager INSTANCE = new FloatIconManager();
    private Activity mActivity;
    private FloatData mFloatData;
    private TextView mIconView;

    public static FloatIconManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, FloatData floatData) {
        mActivity = activity;
        mFloatData = floatData;
    }

    public void show() {
        // A second show while the icon is up does nothing, so repeated calls never add a second
        // window.
        if (mIconView != null) {
            return;
        }
        mIconView = new TextView(mActivity);
        mIconView.setText("Menu");
        mIconView.setTextColor(Color.WHITE);
        mIconView.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFF1565C0);
        mIconView.setBackground(circle);
        // Each tap opens the menu with the data from init, or closes it if it is open.
        mIconView.setOnClickListener(v -> {
            FloatMenuManager menu = FloatMenuManager.getInstance(mActivity);
            if (menu.isShowMenu()) {
                menu.hide();
            } else {
                menu.show(mFloatData);
            }
        });
        mActivity.getWindowManager().addView(mIconView, layoutParams());
    }

    public void hide() {
        if (mIconView != null) {
            mActivity.getWindowManager().removeView(mIconView);
            // Clearing the field lets a later show build a fresh view.
            mIconView = null;
        }
    }

    public boolean isAdd() {
        return mIconView != null;
    }

    /**
     * Reapplies freshly computed params, so after a rotation or resize the icon moves to a third
     * of the new height.
     */
    public void updateFloatIconOrMenuPosition() {
        if (mIconView != null) {
            mActivity.getWindowManager().updateViewLayout(mIconView, layoutParams());
        }
    }

    /**
     * The icon is 48 dp square and sits a third of the way down, so a 1920 px tall screen puts it
     * at y 640; FLAG_NOT_FOCUSABLE leaves key input with the activity.
     */
    private WindowManager.LayoutParams layoutParams() {
        int size = (int) (48 * mActivity.getResources().getDisplayMetrics().density);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        params.y = mActivity.getResources().getDisplayMetrics().heightPixels / 3;
        return params;
    }
}
