// Stand-in for KLSDK, the channel's SDK: signs in a local account, takes no money.
package com.mxsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.mxsdk.listener.ApiListenerInfo;
import com.mxsdk.listener.IDdtListener;
import com.mxsdk.listener.IKLExitListener;
import com.mxsdk.listener.InitListener;
import com.mxsdk.listener.UserApiListenerInfo;
import com.mxsdk.model.data.LoginMessageInfo;
import com.mxsdk.model.data.PaymentInfo;
import com.mxsdk.model.data.RoleData;

import java.util.UUID;

public class KLSDK {
    private static final KLSDK INSTANCE = new KLSDK();
    private int appId;
    private String uid;
    private UserApiListenerInfo userListener;
    /** Set by tests alone. */
    public boolean paid;
    public PaymentInfo lastPayment;
    public RoleData lastRoleData;

    public static KLSDK getInstance() {
        return INSTANCE;
    }

    private static void log(String call) {
        Log.d("KLSDK", call);
    }

    public void initInterface(Context context, int appId, String appKey, InitListener listener) {
        log("initInterface");
        this.appId = appKey.isEmpty() ? 0 : appId;
        if (this.appId == 0) {
            listener.fail("invalid app_id or app_key");
        } else {
            uid = UUID.randomUUID().toString();
            listener.Success("init ok");
        }
    }

    public void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
    }

    public void login(Activity activity, int appId, String appKey, IDdtListener<LoginMessageInfo> listener) {
        log("login");
        if (this.appId == 0) {
            listener.onSuccess(new LoginMessageInfo("fail", null, null, null));
            return;
        }
        listener.onSuccess(new LoginMessageInfo("success", uid,
                UUID.randomUUID().toString(), UUID.randomUUID().toString()));
    }

    public void switchAccount() {
        log("switchAccount");
        userListener.onLogout(uid);
    }

    public void payment(Activity activity, PaymentInfo info, ApiListenerInfo listener) {
        log("payment");
        lastPayment = info;
        listener.onSuccess(paid ? info.billno : null);
    }

    public void exit(Activity activity, IKLExitListener listener) {
        log("exit");
        // Always a cancel: a confirm would end the process.
        listener.fail("exit cancelled");
    }

    public void setExtData(Context context, RoleData roleData) {
        log("setExtData");
        lastRoleData = roleData;
    }

    public void onCreate(Activity activity) {
        log("onCreate");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult");
    }

    public void onStart(Activity activity) {
        log("onStart");
    }

    public void onPause(Activity activity) {
        log("onPause");
    }

    public void onResume(Activity activity) {
        log("onResume");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent");
    }

    public void onRestart(Activity activity) {
        log("onRestart");
    }

    public void onStop(Activity activity) {
        log("onStop");
    }

    public void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult");
    }
}
