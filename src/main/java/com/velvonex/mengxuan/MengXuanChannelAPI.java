/*
 * Adapts the platform's Channel contract to the KLSDK singleton. init reads app_id, app_key and
 * channel_id from the channel params config and passes them to the SDK, and login and pay reuse
 * the same id and key. uploadRoleInfo forwards role data to the SDK and also keeps it in mRole,
 * which pay later reads, so a role must be uploaded before any payment. SDK callbacks are
 * translated into the platform listeners, and the lifecycle methods forward each Activity event to
 * the SDK.
 */
package com.velvonex.mengxuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.velvonex.base.bean.LoginInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.utils.ChannelConfigUtil;
import com.velvonex.base.utils.Log;
import com.velvonex.core.callback.CallBackListener;
import com.velvonex.core.callback.ExitListener;
import com.velvonex.core.callback.InitListener;
import com.velvonex.core.callback.PayListener;
import com.velvonex.core.parse.channel.Channel;
import com.mxsdk.KLSDK;
import com.mxsdk.listener.ApiListenerInfo;
import com.mxsdk.listener.IDdtListener;
import com.mxsdk.listener.IKLExitListener;
import com.mxsdk.listener.UserApiListenerInfo;
import com.mxsdk.model.data.LoginMessageInfo;
import com.mxsdk.model.data.PaymentInfo;
import com.mxsdk.model.data.RoleData;

import org.json.JSONObject;

public class MengXuanChannelAPI extends Channel {

    /**
     * Last role passed to uploadRoleInfo. pay reads its id, name, level and server id from it, and
     * it stays null until a role has been uploaded.
     */
    private Role mRole;
    private int appId;
    private String appKey;
    private String channelId;

    @Override
    public void init(Context context, InitListener initListener) {
        super.init(context, initListener);
        Log.d("mengxuan init start");
        // optInt returns 0 and optString returns an empty string when a key is absent, so a
        // missing config entry is passed on to the SDK instead of failing here.
        appId = ChannelConfigUtil.getParamsConfig().optInt("app_id");
        appKey = ChannelConfigUtil.getParamsConfig().optString("app_key");
        channelId = ChannelConfigUtil.getParamsConfig().optString("channel_id");
        // The SDK's init result is relayed to the InitListener given to this method. A failure
        // reports code 0 with an empty message, so the SDK's msg appears only in the log.
        KLSDK.getInstance().initInterface(context, appId, appKey, new com.mxsdk.listener.InitListener() {
            @Override
            public void Success(String msg) {
                Log.d("mengxuan initSuccess");
                initListener.initSuccess();
            }

            @Override
            public void fail(String msg) {
                Log.d("mengxuan initFail msg is " + msg);
                initListener.initFail(0, "");
            }
        });

        // This listener is registered during init so that a logout started on the SDK side is
        // reported through mLogoutListener, which is inherited from Channel and read only when
        // onLogout fires.
        KLSDK.getInstance().setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object o) {
                Log.d("mengxuan onLogout success");
                mLogoutListener.onLogoutSuccess();
            }
        });
    }

    @Override
    public void login(CallBackListener<LoginInfo> loginInfoCallBackListener) {
        Log.d("mengxuan login");
        // mContext comes from Channel and must be an Activity for this cast to succeed.
        KLSDK.getInstance().login((Activity) mContext, appId, appKey, new IDdtListener<LoginMessageInfo>() {
            @Override
            public void onSuccess(LoginMessageInfo info) {
                if (info != null) {
                    // Only a result equal to "success" counts as a login. Any other result, and a
                    // null info, report failure code 0 with an empty message.
                    if (info.getResult().equals("success")) {
                        try {
                            Log.d("mengxuan onLoginSuccess");
                            LoginInfo loginInfo = new LoginInfo();
                            // The caller gets token, uid and sessid together as one JSON object in
                            // its login params.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("token", info.getGametoken());
                            jsonObject.put("uid", info.getUid());
                            jsonObject.put("sessid", info.getSessid());
                            loginInfo.setLoginParams(jsonObject);
                            loginInfoCallBackListener.onSuccess(loginInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.d("mengxuan onLoginFailure");
                        loginInfoCallBackListener.onFailure(0, "");
                    }
                } else {
                    Log.d("mengxuan onLoginFailure");
                    loginInfoCallBackListener.onFailure(0, "");
                }
            }
        });
    }


    @Override
    public void logout() {
        Log.d("mengxuan logout");
        // Logout is done by asking the SDK to switch account. The logout result arrives later
        // through the user listener registered in init.
        KLSDK.getInstance().switchAccount();
    }

    @Override
    public void pay(Order order, PayListener payCallBackListener) {
        Log.d("mengxuan pay");
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setAppid(appId);
        paymentInfo.setAppKey(appKey);
        paymentInfo.setAgent(channelId);
        // The order money is divided by 100 as a float, so 650 is sent as "6.5" and 600 as "6.0".
        paymentInfo.setAmount(String.valueOf(order.getMoney() / 100.0F));
        paymentInfo.setBillno(order.getVelvonexOrderId());
        // The Velvonex order id is sent both as bill number and as extra info, so it comes back with
        // the SDK's order.
        paymentInfo.setExtrainfo(order.getVelvonexOrderId());
        paymentInfo.setSubject(order.getProductId());
        paymentInfo.setIstest("0");
        // This reads the role stored by uploadRoleInfo, so pay must not run before a role has been
        // uploaded.
        paymentInfo.setRoleid(mRole.getRoleId());
        paymentInfo.setRolename(mRole.getRoleName());
        paymentInfo.setRolelevel(String.valueOf(mRole.getRoleLevel()));
        paymentInfo.setServerid(mRole.getServerId());
        paymentInfo.setUid("");
        KLSDK.getInstance().payment((Activity) mContext, paymentInfo, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                // Any non-null result counts as success and reports the Velvonex order id, while a
                // null result reports payFail. Only onSuccess is overridden, so other callbacks
                // keep ApiListenerInfo's own behaviour.
                if (result != null) {
                    Log.d("mengxuan pay onSuccess");
                    payCallBackListener.paySuccess(order.getVelvonexOrderId());
                } else {
                    Log.d("mengxuan  payFail ");
                    payCallBackListener.payFail();
                }
            }
        });
    }

    @Override
    public void exit(Context context, ExitListener exitListener) {
        Log.d("mengxuan exit");
        KLSDK.getInstance().exit((Activity) context, new IKLExitListener() {
            @Override
            public void exitSuccess(String msg) {
                Log.d("mengxuan exitSuccess");
                exitListener.exitSuccess();
                // After the exit listener has been told, System.exit(0) ends the process, so
                // nothing after this callback runs.
                System.exit(0);
            }

            @Override
            public void fail(String msg) {
                Log.d("mengxuan fail:" + msg);
                // An SDK failure is reported as a cancelled exit, so the game keeps running.
                exitListener.exitCancel();
            }
        });
    }

    @Override
    public void uploadRoleInfo(int sceneType, Role role) {
        Log.d("mengxuan uploadRoleInfo");
        // The role is stored before the data is sent, so later pay calls use the most recent role.
        mRole = role;
        RoleData roledata = new RoleData();
        // Scene types 1, 2 and 3 map to enterServer, createRole and levelUp. Any other value
        // leaves the scene id unset, but the role data is still sent.
        if (sceneType == 1) {
            roledata.setScene_Id("enterServer");
        } else if (sceneType == 2) {
            roledata.setScene_Id("createRole");
        } else if (sceneType == 3) {
            roledata.setScene_Id("levelUp");
        }
        roledata.setRoleid(role.getRoleId());
        roledata.setRolename(role.getRoleName());
        roledata.setRolelevel(String.valueOf(role.getRoleLevel()));
        roledata.setZoneid(role.getServerId());
        roledata.setZonename(role.getServerName());
        // Numeric fields are sent as strings, so a VIP level of 3 becomes "3".
        roledata.setBalance(String.valueOf(role.getBalance()));
        roledata.setVip(String.valueOf(role.getVipLevel()));
        roledata.setPartyname(role.getPartyName());
        roledata.setRolectime(String.valueOf(role.getRoleCreateTime()));
        roledata.setRolelevelmtime(String.valueOf(role.getRoleUpdateTime()));
        KLSDK.getInstance().setExtData(mContext, roledata);
    }

    @Override
    public void onCreate(Context context) {
        // Each lifecycle callback is forwarded to the SDK. Most cast the context to Activity,
        // while onNewIntent, onConfigurationChanged and onRequestPermissionsResult pass only their
        // own arguments.
        KLSDK.getInstance().onCreate((Activity) context);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        KLSDK.getInstance().onActivityResult((Activity) context, requestCode, resultCode, data);
    }

    @Override
    public void onStart(Context context) {
        KLSDK.getInstance().onStart((Activity) context);
    }

    @Override
    public void onPause(Context context) {
        KLSDK.getInstance().onPause((Activity) context);
    }

    @Override
    public void onResume(Context context) {
        KLSDK.getInstance().onResume((Activity) context);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        KLSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRestart(Context context) {
        KLSDK.getInstance().onRestart((Activity) context);
    }


    @Override
    public void onStop(Context context) {
        KLSDK.getInstance().onStop((Activity) context);
    }

    @Override
    public void onDestroy(Context context) {
        KLSDK.getInstance().onDestroy((Activity) context);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        KLSDK.getInstance().onConfigurationChanged(newConfig);
    }
    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        KLSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
