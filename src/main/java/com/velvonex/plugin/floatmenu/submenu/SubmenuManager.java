/*
 * Shows a full-window panel for one menu: a row of tabs, one per submenu item, plus Close, above a
 * WebView with JavaScript on. Each tab loads its item's URL into the same WebView; Close removes
 * the panel and asks FloatViewManager to show the float again. init must give an Activity context
 * before show.
 */
package com.velvonex.plugin.floatmenu.submenu;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvonex.plugin.floatmenu.FloatViewManager;
import com.velvonex.plugin.floatmenu.menu.FloatMenuData;

public class SubmenuManager {
    private static final SubmenuManager INSTANCE = new SubmenuManager();
    private Context mContext;
    private LinearLayout mPanel;
    private WebView mWebView;

    public static SubmenuManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void show(FloatMenuData floatMenuData, int position) {
        // Any panel already up is removed first, so at most one exists.
        hide();
        LinearLayout tabs = new LinearLayout(mContext);
        mWebView = new WebView(mContext);
        mWebView.getSettings().setJavaScriptEnabled(true);
        for (FloatSubmenuData child : floatMenuData.getChild()) {
            Button tab = new Button(mContext);
            tab.setText(child.getName());
            tab.setOnClickListener(v -> mWebView.loadUrl(child.getUrl()));
            tabs.addView(tab);
        }
        Button close = new Button(mContext);
        close.setText("Close");
        close.setOnClickListener(v -> {
            hide();
            FloatViewManager.getInstance(mContext).showFloat();
        });
        tabs.addView(close);
        mPanel = new LinearLayout(mContext);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(0xFFFFFFFF);
        mPanel.addView(tabs);
        // A height of 0 with weight 1 lets the WebView fill whatever the tab row leaves.
        mPanel.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // position indexes the item list directly and must be in range; a menu entry passes 0 for
        // its first item.
        mWebView.loadUrl(floatMenuData.getChild().get(position).getUrl());
        ((Activity) mContext).getWindowManager().addView(mPanel, new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION));
    }

    public boolean isAdd() {
        return mPanel != null;
    }

    public void hide() {
        if (mPanel != null) {
            ((Activity) mContext).getWindowManager().removeView(mPanel);
            mPanel = null;
        }
    }

    public void onResume() {
        // mWebView is kept after hide, so the panel check is what limits the reload to a visible
        // page.
        if (mPanel != null) {
            mWebView.reload();
        }
    }
}
