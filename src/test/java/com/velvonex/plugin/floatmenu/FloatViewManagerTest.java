/*
 * Drives FloatViewManager under Robolectric against a local HTTP server that returns the JSON in
 * answer, and checks which windows, pages and sensor listeners result. setUp resets the singleton,
 * registers a gravity sensor and points float_url at the server; tearDown destroys the manager and
 * stops the server. Helpers fire a flip, click the tips dialog by child index and read the URL in
 * the last window's WebView.
 */
package com.velvonex.plugin.floatmenu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.*;
import android.view.*;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.velvonex.base.utils.ChannelConfigUtil;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.example.Example;
import com.velvonex.plugin.floatmenu.floatwindow.FloatIconManager;
import com.velvonex.plugin.floatmenu.menu.FloatMenuManager;
import com.velvonex.plugin.floatmenu.submenu.SubmenuManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatViewManagerTest {
    /**
     * The one gravity sensor every test registers; a flip is read from its z value.
     */
    private static final Sensor GRAVITY = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShadowSensorManager sensors =
            shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
    private FloatViewManager manager;
    private HttpServer server;
    private String answer;

    @Before
    public void setUp() throws Exception {
        // FloatViewManager keeps its first Activity for the process: each test starts a new one.
        Field instance = FloatViewManager.class.getDeclaredField("mFloatViewManager");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = FloatViewManager.getInstance(activity);
        sensors.addSensor(GRAVITY);
        // Port 0 lets the system pick a free port, which float_url then reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // answer.length() matches the byte count only because every answer here is ASCII.
            exchange.sendResponseHeaders(200, answer.length());
            exchange.getResponseBody().write(answer.getBytes());
            exchange.close();
        });
        server.start();
        ChannelConfigUtil.getParamsConfig().put("float_url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        manager.destroy();
        server.stop(0);
    }

    private void serve(int status, int enable) {
        // Menu A has items 1 (u1) and 2 (u2) and menu B has item 11 (u11); no item has a name.
        answer = "{\"status\":" + status + ",\"data\":{\"enable\":" + enable + ",\"content\":["
                + "{\"name\":\"A\",\"child\":[{\"item\":1,\"url\":\"u1\"},{\"item\":2,\"url\":\"u2\"}]},"
                + "{\"name\":\"B\",\"child\":[{\"item\":11,\"url\":\"u11\"}]}]}}";
    }

    private void showFloat(int status, int enable) throws InterruptedException {
        serve(status, enable);
        Example.awaitBackend(manager::showFloat);
    }

    private void flip() {
        // Gravity z of -9.8 then 9.8 is face down, then face up, one full flip; idling then runs
        // whatever the flip posted.
        for (float z : new float[] {-9.8f, 9.8f}) {
            sensors.sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(GRAVITY, new float[] {0, 0, z}).build());
        }
        shadowOf(getMainLooper()).idle();
    }

    private void clickTips(int... children) {
        // Child 0 of the content frame is the dialog's own layout, so the indexes are box 2, Hide
        // 3 and Cancel 4.
        View tips = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        for (int child : children) {
            ((ViewGroup) ((ViewGroup) tips).getChildAt(0)).getChildAt(child).performClick();
        }
    }

    // The activity's own window, then the icon, menu and submenu as they open.
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    private boolean iconShown() {
        return FloatIconManager.getInstance().isAdd();
    }

    private ViewGroup lastWindow() {
        return (ViewGroup) windows().get(windows().size() - 1);
    }

    private String page() {
        // Child 1 of the submenu panel is its WebView; child 0 is the tab row.
        return shadowOf((WebView) lastWindow().getChildAt(1)).getLastLoadedUrl();
    }

    @Test
    public void showFloatFollowsBackendSwitch() throws Exception {
        // Status 0 and enable 0 both leave no icon; enable 1 shows it without a sensor listener,
        // and enable 2 adds exactly one for the flip gesture.
        showFloat(0, 1);
        showFloat(1, 0);
        assertFalse(iconShown());
        manager.destroy();
        showFloat(1, 1);
        assertTrue(iconShown() && sensors.getListeners().isEmpty());
        manager.destroy();
        showFloat(1, 2);
        assertTrue(iconShown());
        assertEquals(1, sensors.getListeners().size());
    }

    @Test
    public void showCouponOpensFirstItem2() throws Exception {
        serve(1, 1);
        Example.awaitBackend(manager::showCoupon);
        // The coupon opens without the icon on item 2's page, and the first tab then loads item 1.
        assertFalse(iconShown());
        assertEquals("u2", page());
        ((ViewGroup) lastWindow().getChildAt(0)).getChildAt(0).performClick();
        assertEquals("u1", page());
    }

    @Test
    public void showMoneyCardOpensItem11AndFlipWaitsForSubmenu() throws Exception {
        // Called once before any data has loaded and once after; only the second is checked,
        // landing on u11.
        manager.showMoneyCard();
        showFloat(1, 2);
        manager.showMoneyCard();
        assertEquals("u11", page());
        // A flip while the submenu is open leaves the icon up and opens no tips dialog.
        flip();
        assertTrue(iconShown());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void flipTogglesFloatThroughTipsDialog() throws Exception {
        showFloat(1, 2);
        flip();
        // Cancel closes the tips and keeps the icon, and the next flip brings the tips back.
        clickTips(4);
        flip();
        assertTrue(iconShown());
        // Ticking the box and pressing Hide hides the icon and stores NO_SHOW_FLIP_TIPS.
        clickTips(2, 3);
        assertFalse(iconShown());
        assertTrue(SharedPreferencesHelper.getBoolean("NO_SHOW_FLIP_TIPS"));
        // With the flag stored, flips toggle the icon directly: shown, then hidden with no dialog
        // showing.
        flip();
        assertTrue(iconShown());
        flip();
        assertFalse(iconShown() || ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void iconOpensMenuAndMenuEntryOpensSubmenu() throws Exception {
        showFloat(1, 1);
        // Window 1 is the icon; tapping it opens the menu, whose child 1 is entry B.
        windows().get(1).performClick();
        assertTrue(FloatMenuManager.getInstance(activity).isShowMenu());
        lastWindow().getChildAt(1).performClick();
        assertFalse(iconShown() || FloatMenuManager.getInstance(activity).isShowMenu());
        assertEquals("u11", page());
        ((ViewGroup) lastWindow().getChildAt(0)).getChildAt(1).performClick();
        assertFalse(SubmenuManager.getInstance().isAdd());
        assertTrue(iconShown());
    }

    @Test
    public void lifecycleCallsReachFloatViews() throws Exception {
        // The logout listener reuses answer as a marker, checked after onLogout.
        manager.setFloatMenuListener(() -> answer = "logout");
        showFloat(1, 2);
        manager.showMoneyCard();
        WebView page = (WebView) lastWindow().getChildAt(1);
        manager.onResume();
        assertEquals(1, shadowOf(page).getReloadInvocations());
        windows().get(1).performClick();
        // With a height of 300 the icon's y should become 300 / 3 = 100, and the change should
        // leave only the activity and icon windows.
        activity.getResources().getDisplayMetrics().heightPixels = 300;
        manager.onConfigurationChanged(activity);
        assertEquals(2, windows().size());
        assertEquals(100, ((WindowManager.LayoutParams) windows().get(1).getLayoutParams()).y);
        manager.onLogout();
        assertEquals("logout", answer);
        manager.destroy();
        // destroy should leave only the activity window and no sensor listener.
        assertTrue(windows().size() == 1 && sensors.getListeners().isEmpty());
    }
}
