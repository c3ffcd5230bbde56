/*
 * Defines the contract for a login and payment platform adapter: the game calls init, then login,
 * uploadRoleInfo, pay, logout and exit, and forwards each Activity lifecycle event to the matching
 * hook. The base class only keeps the context from init and the logout listener; every other step
 * belongs to the subclass, which reports through the listener it is given.
 */
package com.velvonex.core.parse.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.velvonex.base.bean.LoginInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.core.callback.CallBackListener;
import com.velvonex.core.callback.ExitListener;
import com.velvonex.core.callback.InitListener;
import com.velvonex.core.callback.PayListener;
import com.velvonex.plugin.floatmenu.FloatViewManager;

public abstract class Channel {
    protected Context mContext;
    /**
     * Set through setLogoutListener; the channel tests expect logout() to reach it.
     */
    protected FloatViewManager.FloatMenuListener mLogoutListener;

    /**
     * mContext is set only here and initListener is never called, so a subclass override must call
     * super and report success or failure itself.
     */
    public void init(Context context, InitListener initListener) {
        mContext = context;
    }

    public void setLogoutListener(FloatViewManager.FloatMenuListener logoutListener) {
        mLogoutListener = logoutListener;
    }

    public abstract void login(CallBackListener<LoginInfo> loginInfoCallBackListener);

    public abstract void logout();

    public abstract void pay(Order order, PayListener payCallBackListener);

    public abstract void exit(Context context, ExitListener exitListener);

    public abstract void uploadRoleInfo(int sceneType, Role role);

    public abstract void onCreate(Context context);

    public abstract void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    public abstract void onStart(Context context);

    public abstract void onPause(Context context);

    public abstract void onResume(Context context);

    public abstract void onNewIntent(Context context, Intent intent);

    public abstract void onRestart(Context context);

    public abstract void onStop(Context context);

    public abstract void onDestroy(Context context);

    public abstract void onConfigurationChanged(Context context, Configuration newConfig);

    public abstract void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults);
}
