/*
 * Checks MengXuanChannelAPI against KLSDK under Robolectric, with Example recording each listener
 * call as a line in events. Each test gets a fresh activity, channel and recorder and asserts the
 * exact sequence of lines, or the fields KLSDK received. Shared state lives in the cached channel
 * config and in KLSDK's instance, so tests put back what they change.
 */
package com.velvonex.mengxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.mxsdk.KLSDK;
import com.mxsdk.model.data.PaymentInfo;
import com.mxsdk.model.data.RoleData;
import com.velvonex.base.bean.*;
import com.velvonex.base.utils.ChannelConfigUtil;
import com.velvonex.example.Example;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MengXuanChannelAPITest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final MengXuanChannelAPI channel = new MengXuanChannelAPI();
    private final Example game = new Example();
    /**
     * The same list as game.results, so lines a test adds itself fall in order among the listener
     * lines.
     */
    private final List<String> events = game.results;

    /**
     * Swaps app_key in the cached config for one init and then puts the shipped value back, since
     * getParamsConfig gives the same object to every test.
     */
    private void initWithKey(String appKey) throws Exception {
        String shipped = ChannelConfigUtil.getParamsConfig().getString("app_key");
        ChannelConfigUtil.getParamsConfig().put("app_key", appKey);
        channel.init(activity, game);
        ChannelConfigUtil.getParamsConfig().put("app_key", shipped);
    }

    @After
    public void restore() {
        // One test sets paid to true; clearing it here keeps later tests starting with payment
        // refused.
        KLSDK.getInstance().paid = false;
    }

    @Test
    public void initAcceptsShippedSettingsAndReportsRefusal() throws Exception {
        // Expects the shipped config to initialize and the replaced key to be refused with code 0.
        channel.init(activity, game);
        initWithKey("");
        assertEquals(List.of("init: success", "init: failed 0"), events);
    }

    @Test
    public void loginGivesParamsOnlyAfterGoodInit() throws Exception {
        // Login after a refused init fails with code 0; after a good init the params hold token,
        // uid and sessid, each 36 non-space characters.
        initWithKey("");
        channel.login(game);
        channel.init(activity, game);
        channel.login(game);
        assertEquals(List.of("init: failed 0", "login: failed 0", "init: success"), events.subList(0, 3));
        assertTrue(events.get(3).matches("login: \\{\"token\":\"\\S{36}\",\"uid\":\"\\S{36}\",\"sessid\":\"\\S{36}\"}"));
    }

    @Test
    public void logoutReachesLogoutListener() {
        channel.setLogoutListener(() -> events.add("logout"));
        channel.init(activity, game);
        channel.logout();
        assertEquals(List.of("init: success", "logout"), events);
    }

    @Test
    public void payCarriesOrderAndRoleAndReportsResult() {
        channel.init(activity, game);
        Role role = new Role();
        role.setRoleId("r1");
        role.setRoleLevel(7);
        channel.uploadRoleInfo(1, role);
        Order order = new Order();
        order.setMoney(1999);
        order.setVelvonexOrderId("o1");
        order.setProductId("gems");
        // With paid false the first pay fails; once paid is set, the same order succeeds and
        // reports its order id.
        channel.pay(order, game);
        KLSDK.getInstance().paid = true;
        channel.pay(order, game);
        assertEquals(List.of("init: success", "pay: failed (not paid)", "pay: paid o1"), events);
        PaymentInfo info = KLSDK.getInstance().lastPayment;
        // Money 1999 is expected as 19.99, the order id fills both billno and extrainfo, the
        // product id becomes subject, and role id and level arrive as strings.
        assertEquals(List.of(10086, "mx-demo-key", "mengxuan", "19.99", "o1", "o1", "gems", "r1", "7"),
                List.of(info.appid, info.appKey, info.agent, info.amount, info.billno, info.extrainfo,
                        info.subject, info.roleid, info.rolelevel));
    }

    @Test
    public void exitCancelsWhenKLSDKRefuses() {
        // No init is needed for exit to report cancellation.
        channel.exit(activity, game);
        assertEquals(List.of("exit: cancelled"), events);
    }

    @Test
    public void uploadRoleInfoMapsSceneTypes() {
        Role role = new Role();
        role.setRoleName("hero");
        role.setVipLevel(3);
        // Scene types 1 to 3 map to enterServer, createRole and levelUp and 4 to a null scene,
        // while name and VIP level pass through each time.
        for (int sceneType = 1; sceneType <= 4; sceneType++) {
            channel.uploadRoleInfo(sceneType, role);
            RoleData data = KLSDK.getInstance().lastRoleData;
            events.add(data.scene_Id + " " + data.rolename + data.vip);
        }
        assertEquals(List.of("enterServer hero3", "createRole hero3", "levelUp hero3", "null hero3"), events);
    }

    @Test
    public void lifecycleCallsReachKLSDK() {
        // Calls each of the eleven lifecycle hooks once, so the count asserted below is eleven.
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
        // The stand-in logs one line a call.
        assertEquals(11, ShadowLog.getLogsForTag("KLSDK").size());
    }
}
