package com.velvonex.mengxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.mxsdk.KLSDK;
import com.mxsdk.model.data.PaymentInfo;
import com.velvonex.base.bean.LoginInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.utils.ChannelConfigUtil;
import com.velvonex.core.callback.CallBackListener;
import com.velvonex.core.callback.ExitListener;
import com.velvonex.core.callback.InitListener;
import com.velvonex.core.callback.PayListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MengXuanChannelAPITest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final MengXuanChannelAPI channel = new MengXuanChannelAPI();
    private final List<String> events = new ArrayList<>();
    private final String appKey = ChannelConfigUtil.getParamsConfig().optString("app_key");

    @After
    public void restore() throws Exception {
        ChannelConfigUtil.getParamsConfig().put("app_key", appKey);
        KLSDK.getInstance().paid = false;
    }

    private void init() {
        channel.init(activity, new InitListener() {
            public void initSuccess() {
                events.add("initSuccess");
            }

            public void initFail(int code, String msg) {
                events.add("initFail " + code + msg);
            }
        });
    }

    private void login() {
        channel.login(new CallBackListener<LoginInfo>() {
            public void onSuccess(LoginInfo info) {
                events.add(info.getLoginParams().optString("uid").isEmpty() ? "no uid" : "login");
                events.add(info.getLoginParams().optString("token") + info.getLoginParams().optString("sessid"));
            }

            public void onFailure(int code, String msg) {
                events.add("loginFail " + code + msg);
            }
        });
    }

    @Test
    public void initAcceptsShippedSettingsAndReportsRefusal() throws Exception {
        init();
        ChannelConfigUtil.getParamsConfig().put("app_key", "");
        init();
        assertEquals(List.of("initSuccess", "initFail 0"), events);
    }

    @Test
    public void loginGivesParamsOnlyAfterGoodInit() throws Exception {
        ChannelConfigUtil.getParamsConfig().put("app_key", "");
        init();
        login();
        restore();
        init();
        login();
        assertEquals(List.of("initFail 0", "loginFail 0", "initSuccess", "login"), events.subList(0, 4));
        assertEquals(72, events.get(4).length());
    }

    @Test
    public void logoutReachesLogoutListener() {
        channel.setLogoutListener(() -> events.add("logout"));
        init();
        channel.logout();
        assertEquals(List.of("initSuccess", "logout"), events);
    }

    @Test
    public void payCarriesOrderAndRoleAndReportsResult() {
        init();
        Role role = new Role();
        role.setRoleId("r1");
        role.setRoleLevel(7);
        role.setServerId("s1");
        channel.uploadRoleInfo(1, role);
        Order order = new Order();
        order.setMoney(1999);
        order.setVelvonexOrderId("o1");
        order.setProductId("gems");
        PayListener listener = new PayListener() {
            public void paySuccess(String orderId) {
                events.add("paid " + orderId);
            }

            public void payFail() {
                events.add("payFail");
            }
        };
        channel.pay(order, listener);
        KLSDK.getInstance().paid = true;
        channel.pay(order, listener);
        assertEquals(List.of("initSuccess", "payFail", "paid o1"), events);
        PaymentInfo info = KLSDK.getInstance().lastPayment;
        assertEquals(List.of(10086, "mx-demo-key", "mengxuan", "19.99", "o1", "o1", "gems", "r1", "7", "s1"),
                List.of(info.appid, info.appKey, info.agent, info.amount, info.billno, info.extrainfo, info.subject,
                        info.roleid, info.rolelevel, info.serverid));
    }

    @Test
    public void exitCancelsWhenKLSDKRefuses() {
        channel.exit(activity, new ExitListener() {
            public void exitSuccess() {
                events.add("exit");
            }

            public void exitCancel() {
                events.add("cancel");
            }
        });
        assertEquals(List.of("cancel"), events);
    }

    @Test
    public void uploadRoleInfoMapsSceneTypes() {
        Role role = new Role();
        role.setRoleName("hero");
        role.setVipLevel(3);
        role.setRoleCreateTime(1700000000L);
        for (int sceneType = 1; sceneType <= 4; sceneType++) {
            channel.uploadRoleInfo(sceneType, role);
            events.add(KLSDK.getInstance().lastRoleData.scene_Id);
        }
        assertEquals(List.of("enterServer", "createRole", "levelUp"), events.subList(0, 3));
        assertNull(events.get(3));
        assertEquals(List.of("hero", "3", "1700000000"), List.of(KLSDK.getInstance().lastRoleData.rolename,
                KLSDK.getInstance().lastRoleData.vip, KLSDK.getInstance().lastRoleData.rolectime));
    }

    @Test
    public void lifecycleCallsReachKLSDK() {
        channel.onCreate(activity);
        channel.onActivityResult(activity, 1, 0, null);
        channel.onStart(activity);
        channel.onPause(activity);
        channel.onResume(activity);
        channel.onNewIntent(activity, new Intent());
        channel.onRestart(activity);
        channel.onStop(activity);
        channel.onDestroy(activity);
        channel.onConfigurationChanged(activity, new Configuration());
        channel.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
        ShadowLog.getLogsForTag("KLSDK").forEach(log -> events.add(log.msg));
        assertEquals(List.of("onCreate", "onActivityResult", "onStart", "onPause", "onResume", "onNewIntent",
                "onRestart", "onStop", "onDestroy", "onConfigurationChanged", "onRequestPermissionsResult"), events);
    }
}
