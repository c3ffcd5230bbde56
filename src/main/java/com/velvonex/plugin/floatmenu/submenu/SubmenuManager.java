package com.velvonex.plugin.floatmenu.submenu;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.velvonex.plugin.floatmenu.FloatViewManager;
import com.velvonex.plugin.floatmenu.menu.FloatMenuData;

/**
 * A full-screen panel for one menu entry: a button per child, the chosen child's page and a close
 * button that brings the float icon back.
 */
public class SubmenuManager {
    private static final SubmenuManager INSTANCE = new SubmenuManager();
    private Context mContext;
    private WindowManager mWindowManager;
    private LinearLayout mPanel;
    private WebView mWebView;

    public static SubmenuManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void show(FloatMenuData floatMenuData, int position) {
        hide();
        LinearLayout tabs = new LinearLayout(mContext);
        mWebView = new WebView(mContext);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        for (int i = 0; i < floatMenuData.getChild().size(); i++) {
            int index = i;
            Button tab = new Button(mContext);
            tab.setText(floatMenuData.getChild().get(i).getName());
            tab.setOnClickListener(v -> select(tabs, floatMenuData, index));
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
        mPanel.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        select(tabs, floatMenuData, position);
        mWindowManager = ((Activity) mContext).getWindowManager();
        mWindowManager.addView(mPanel, new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION));
    }

    /** Loads the child's page; its button is disabled to mark it as the one shown. */
    private void select(LinearLayout tabs, FloatMenuData floatMenuData, int position) {
        for (int i = 0; i < tabs.getChildCount() - 1; i++) {
            tabs.getChildAt(i).setEnabled(i != position);
        }
        mWebView.loadUrl(floatMenuData.getChild().get(position).getUrl());
    }

    public boolean isAdd() {
        return mPanel != null;
    }

    public void hide() {
        if (mPanel != null) {
            mWindowManager.removeView(mPanel);
            mPanel = null;
        }
    }

    public void onResume() {
        if (mPanel != null) {
            mWebView.reload();
        }
    }
}
