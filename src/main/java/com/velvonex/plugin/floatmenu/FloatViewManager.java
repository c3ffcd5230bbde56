/*
 * Controls a floating icon, its menu and its submenus using FloatData fetched through
 * FloatViewModel, all through one shared instance. showFloat fetches data only when none is
 * cached; checkShowFloatIcon then shows the icon unless the admin switch is off or a submenu is
 * already added. When the switch is in custom mode, it also registers a gravity sensor. In that
 * mode, turning the device face down and then face up toggles the float: it is shown again if
 * hidden, or hidden (directly or after a tips dialog) if visible. showCoupon and showMoneyCard
 * search the menu data for a submenu child with item 2 or 11 and open it. destroy hides everything
 * and clears the cached state, so the next showFloat fetches again.
 */
package com.velvonex.plugin.floatmenu;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.plugin.floatmenu.floatwindow.FlipTipsAnimationDialog;
import com.velvonex.plugin.floatmenu.floatwindow.FloatData;
import com.velvonex.plugin.floatmenu.floatwindow.FloatIconManager;
import com.velvonex.plugin.floatmenu.menu.FloatMenuData;
import com.velvonex.plugin.floatmenu.menu.FloatMenuManager;
import com.velvonex.plugin.floatmenu.submenu.FloatSubmenuData;
import com.velvonex.plugin.floatmenu.submenu.SubmenuManager;

public class FloatViewManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FloatViewManager mFloatViewManager;
    /**
     * This is the context from the first getInstance call; later callers' contexts are ignored. It
     * is cast to Activity when the icon is shown, so it must be one.
     */
    private Context mContext;
    /**
     * Set when the gravity z value drops below -9 and cleared after the next reading above 9, so
     * one flip down and back up triggers exactly one toggle.
     */
    private boolean secondHalfCircleFlag = false;

    private FloatData mFloatData;
    private FloatMenuListener mFloatMenuListener;

    private SensorManager mSensorManager;//传感器管理者
    private SensorEventListener mSensorEventListener;//传感器监听
    public static final int FLOAT_WINDOW_OPEN = 1;//管理后台开启悬浮窗
    public static final int FLOAT_WINDOW_CLOSE = 0;//管理后台关闭悬浮窗
    public static final int FLOAT_WINDOW_CUSTOM = 2;//管理后台自定义，仅用于摇动悬浮窗逻辑判断

    private FlipTipsAnimationDialog mFlipTipsAnimationDialog;

    private FloatViewManager(Context context) {
        mContext = context;
        SharedPreferencesHelper.init(context);
    }

    /**
     * Only the first caller's context is kept, and SharedPreferencesHelper is initialised once,
     * inside the constructor.
     */
    public static FloatViewManager getInstance(Context context) {
        if (mFloatViewManager == null) {
            synchronized (FloatViewManager.class) {
                if (mFloatViewManager == null) {
                    mFloatViewManager = new FloatViewManager(context);
                }
            }
        }
        return mFloatViewManager;
    }

    public void setFloatMenuListener(FloatMenuListener floatMenuListener) {
        mFloatMenuListener = floatMenuListener;
    }

    public interface FloatMenuListener {

        //登出
        void onLogoutSuccess();

    }


    /**
     * On success the fetched data is cached and the icon check runs. A status code other than 1
     * shows nothing and leaves mFloatData null, so the next call requests the data again.
     */
    public void showFloat() {
        if (mFloatData == null) {
            FloatViewModel.getInstance().getData(
                    mContext,
                    new HttpCallBack<FloatData>() {
                        @Override
                        public void onFinished(
                                ResponseResult<FloatData> r) {
                            if (r.getStatusCode() == 1) {
                                Log.d("showFloat getData success");
                                mFloatData =
                                        r.getData();
                                checkShowFloatIcon();
                            }
                        }
                    });
        } else {
            checkShowFloatIcon();
        }
    }

    /**
     * The icon is not shown when data is missing, when the switch is off, or while a submenu is
     * added. registerSensorEventListener runs every time but returns early once a listener exists.
     */
    private void checkShowFloatIcon() {
        //判断管理后台的悬浮窗开关
        if (isFloatUnable()) {
            return;
        }
        //判断悬浮窗子菜单
        if (SubmenuManager.getInstance().isAdd()) {
            return;
        }
        Log.d("checkShowFloatIcon");
        FloatIconManager.getInstance().init((Activity) mContext, mFloatData);
        FloatIconManager.getInstance().show();
        registerSensorEventListener();
    }

    /**
     * The sensor is unregistered before its references are dropped. Clearing mSensorEventListener
     * lets a later registration create a new listener, and clearing mFloatData forces showFloat to
     * fetch again.
     */
    public void destroy() {
        unRegisterSensorEventListener();
        FloatIconManager.getInstance().hide();
        FloatMenuManager.getInstance(mContext).hide();
        SubmenuManager.getInstance().hide();
        mFloatData = null;
        mSensorManager = null;
        mSensorEventListener = null;
        mFlipTipsAnimationDialog = null;
    }


    /**
     * Unlike showFloat, this always fetches fresh data and overwrites the cache. It hides the icon
     * and menu only when a matching child is found; if no child matches, nothing on screen
     * changes.
     */
    public void showCoupon() {
        FloatViewModel.getInstance().getData(
                mContext,
                new HttpCallBack<FloatData>() {
                    @Override
                    public void onFinished(ResponseResult<FloatData> r) {
                        if (r.getStatusCode() == 1) {
                            mFloatData = r.getData();
                            if (isFloatUnable()) {
                                return;
                            }
                            if (mFloatData.getContent() == null) {
                                return;
                            }
                            for (int i = 0;
                                 i < mFloatData.getContent().size();
                                 i++) {
                                FloatMenuData floatMenuData =
                                        mFloatData.getContent().get(i);
                                if (floatMenuData == null) {
                                    continue;
                                }
                                if (floatMenuData.getChild() == null) {
                                    continue;
                                }
                                for (int j = 0;
                                     j <
                                     floatMenuData.getChild().size();
                                     j++) {
                                    FloatSubmenuData floatSubmenuData =
                                            floatMenuData.getChild().get(j);
                                    // The first child with item 2 in menu order wins, and its
                                    // index j is passed so SubmenuManager opens that child.
                                    if (floatSubmenuData.getItem() == 2) {
                                        FloatIconManager.getInstance().hide();
                                        FloatMenuManager.getInstance(mContext).hide();
                                        SubmenuManager.getInstance().init(mContext);
                                        SubmenuManager.getInstance()
                                                .show(floatMenuData, j);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    //充值可享受卡特权
    public void showMoneyCard() {
        // Works only on cached data and makes no request, so nothing happens before data is
        // loaded. It opens the first child whose item is 11, closing any open submenu first and
        // leaving the icon and menu alone.
        if (mFloatData == null || mFloatData.getContent() == null) {
            return;
        }
        for (int i = 0; i < mFloatData.getContent().size(); i++) {
            FloatMenuData floatMenuData = mFloatData.getContent().get(i);
            if (floatMenuData == null) {
                continue;
            }
            if (floatMenuData.getChild() == null) {
                continue;
            }
            for (int j = 0; j < floatMenuData.getChild().size(); j++) {
                FloatSubmenuData floatSubmenuData = floatMenuData.getChild().get(j);
                if (floatSubmenuData.getItem() == 11) {
                    SubmenuManager.getInstance().hide();
                    SubmenuManager.getInstance().init(mContext);
                    SubmenuManager.getInstance().show(floatMenuData, j);
                    return;
                }
            }
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onResume() {
        SubmenuManager.getInstance().onResume();
    }

    /**
     * A configuration change, such as a rotation, closes open menus. The icon is repositioned only
     * while the switch is on.
     */
    public void onConfigurationChanged(Context context) {
        SubmenuManager.getInstance().hide();
        FloatMenuManager.getInstance(mContext).hide();
        if (!isFloatUnable()) {
            FloatIconManager.getInstance().updateFloatIconOrMenuPosition();
        }
    }

    /**
     * Relays logout to the listener set by setFloatMenuListener; without one, the call does
     * nothing.
     */
    public void onLogout() {
        if (mFloatMenuListener != null) {
            mFloatMenuListener.onLogoutSuccess();
        }
    }

    /**
     * 注册Sensor传感器监听
     */
    private void registerSensorEventListener() {
        // Registration needs a context, loaded data and enable value 2. The last guard stops a
        // second listener from being added when checkShowFloatIcon runs again.
        if (mContext == null) return;
        if (mFloatData == null) return;
        if (mFloatData.getEnable() != FLOAT_WINDOW_CUSTOM) return;
        if (mSensorEventListener != null) return;
        Log.d("registerSensorEventListener");
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mSensorEventListener = new SensorEventListener() {
            // values[2] is the gravity z component in m/s², so below -9 means face down and above
            // 9 means face up. For example, a reading of -9.7 sets the flag and a later 9.7
            // toggles and clears it. The face-up check runs before the face-down check, so a
            // single reading can never both set and consume the flag.
            @Override
            public void onSensorChanged(SensorEvent event) {
                //大于9的平面重力加速度，正向上转大半圆和反向下转大半圆至少各执行一次
                if (event.values[2] > 9 && secondHalfCircleFlag) {
                    //重置变量，为下一次摇动做准备
                    checkShowOrHide();
                    secondHalfCircleFlag = false;
                }
                //正向下转大半圆，先作用于secondHalfCircleFlag
                if (event.values[2] < -9) {
                    secondHalfCircleFlag = true;
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        //选择传感器，这里只选择一个
        Sensor gravitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        //注册事件
        mSensorManager.registerListener(mSensorEventListener, gravitySensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * 解绑Sensor传感器监听
     */
    private void unRegisterSensorEventListener() {
        Log.d("unRegisterSensorEventListener");
        // The null check covers destroy running when no listener was registered, such as when the
        // switch was not in custom mode.
        if (mSensorManager != null && mSensorEventListener != null) {
            //解绑
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    /**
     * Does nothing while a submenu is added. If the icon or menu is visible, it hides both
     * directly when NO_SHOW_FLIP_TIPS is stored as true, and otherwise shows the tips dialog. If
     * neither is visible, it calls showFloat to show them again.
     */
    private void checkShowOrHide() {
        if (SubmenuManager.getInstance().isAdd()) {
            return;
        }
        if (FloatIconManager.getInstance().isAdd() || FloatMenuManager.getInstance(mContext).isShowMenu()) {
            if (SharedPreferencesHelper.getBoolean("NO_SHOW_FLIP_TIPS")) {
                FloatIconManager.getInstance().hide();
                FloatMenuManager.getInstance(mContext).hide();
            } else {
                showFlipTipsDialog();
            }
        } else {
            showFloat();
        }
    }

    /**
     * The dialog field is non-null only while a dialog is open, because onDismiss clears it. This
     * stops repeated flips from stacking dialogs. The positive button hides the icon and menu.
     */
    private void showFlipTipsDialog() {
        if (mFlipTipsAnimationDialog == null) {
            mFlipTipsAnimationDialog = new FlipTipsAnimationDialog(mContext);
            mFlipTipsAnimationDialog.show();
            mFlipTipsAnimationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mFlipTipsAnimationDialog = null;
                }
            });
            mFlipTipsAnimationDialog.setOnClickListener(new FlipTipsAnimationDialog.OnClickListener() {
                @Override
                public void onPositiveClick() {
                    FloatIconManager.getInstance().hide();
                    FloatMenuManager.getInstance(mContext).hide();
                }
            });
        }
    }

    /**
     * True when no data is loaded or the enable value is 0. Values 1 and 2 both count as enabled.
     */
    public boolean isFloatUnable() {
        return mFloatData == null || mFloatData.getEnable() == FLOAT_WINDOW_CLOSE;
    }

}
