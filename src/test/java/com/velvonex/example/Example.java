/*
 * Plays the game's part in a Robolectric test: it implements all four result listeners, records
 * each answer as a line in results and prints it, and run drives one full session through the
 * MengXuan channel and the float plug-in. awaitBackend lets a request's background fetch finish
 * and its posted callback run before the caller checks views.
 */
package com.velvonex.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.velvonex.base.bean.*;
import com.velvonex.core.callback.*;
import com.velvonex.mengxuan.MengXuanChannelAPI;
import com.velvonex.plugin.floatmenu.FloatViewManager;
import com.velvonex.plugin.floatmenu.floatwindow.FloatIconManager;
import com.velvonex.plugin.floatmenu.submenu.SubmenuManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

// Plays the game's part: starts both plug-ins and prints what each job answers. The channel's tests
// hand it in as the game's listener.
@RunWith(RobolectricTestRunner.class)
public class Example implements InitListener, CallBackListener<LoginInfo>, PayListener, ExitListener {
    /**
     * Public so other tests can compare the recorded lines in order.
     */
    public final List<String> results = new ArrayList<>();

    private void print(String result) {
        results.add(result);
        System.out.println(result);
    }

    public void initSuccess() {
        print("init: success");
    }

    public void initFail(int code, String msg) {
        print("init: failed " + code);
    }

    public void onSuccess(LoginInfo info) {
        print("login: " + info.getLoginParams());
    }

    public void onFailure(int code, String msg) {
        print("login: failed " + code);
    }

    public void paySuccess(String orderId) {
        print("pay: paid " + orderId);
    }

    public void payFail() {
        print("pay: failed (not paid)");
    }

    public void exitSuccess() {
        print("exit: confirmed");
    }

    public void exitCancel() {
        print("exit: cancelled");
    }

    // Sends a request to the backend and runs its answer once it is posted to the main thread.
    public static void awaitBackend(Runnable request) throws InterruptedException {
        // Idling first flushes work already queued, so the wait below only notices the request's
        // own post.
        shadowOf(getMainLooper()).idle();
        request.run();
        // Polls while the main looper has nothing queued, 20 ms a try for at most 250 tries, so
        // about 5 seconds before moving on.
        for (int i = 0; i < 250 && shadowOf(getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        // Runs the posted callback, which shows or skips the float views.
        shadowOf(getMainLooper()).idle();
    }

    private void printFloat(Runnable request) throws InterruptedException {
        awaitBackend(request);
        // Reports whether the icon and the submenu are up once the request's answer has been
        // applied.
        print("float icon shown: " + FloatIconManager.getInstance().isAdd() + ", submenu shown: "
                + SubmenuManager.getInstance().isAdd());
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MengXuanChannelAPI channel = new MengXuanChannelAPI();
        FloatViewManager floatView = FloatViewManager.getInstance(activity);
        // One listener serves both the channel's logout and the float menu's logout, so either
        // path prints logout: success.
        FloatViewManager.FloatMenuListener logout = () -> print("logout: success");
        channel.setLogoutListener(logout);
        floatView.setFloatMenuListener(logout);
        // onCreate comes before init, and init before login, uploadRoleInfo and pay; the channel
        // tests expect login to fail until an init has succeeded.
        channel.onCreate(activity);
        channel.init(activity, this);
        channel.login(this);
        Role role = new Role();
        role.setRoleId("1001");
        role.setRoleName("hero");
        role.setRoleLevel(10);
        role.setServerId("s1");
        channel.uploadRoleInfo(1, role);
        Order order = new Order();
        order.setMoney(600);
        order.setVelvonexOrderId("order-1");
        order.setProductId("gems_60");
        channel.pay(order, this);
        printFloat(floatView::showFloat);
        printFloat(floatView::showCoupon);
        channel.logout();
        channel.exit(activity, this);
        channel.onDestroy(activity);
        // destroy removes the float windows and sensor listener this session added.
        floatView.destroy();
    }
}
