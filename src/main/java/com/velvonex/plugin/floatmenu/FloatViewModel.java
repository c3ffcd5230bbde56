/*
 * Fetches the float menu configuration from the URL stored as float_url in the channel config and
 * turns the JSON into a FloatData tree of menus and submenu items. getData reads the network on a
 * new thread and posts exactly one ResponseResult back to the main thread, so callers can touch
 * views in their callback. The singleton keeps no state between calls.
 */
package com.velvonex.plugin.floatmenu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.ResponseResult;
import com.velvonex.base.utils.ChannelConfigUtil;
import com.velvonex.base.utils.Log;
import com.velvonex.plugin.floatmenu.floatwindow.FloatData;
import com.velvonex.plugin.floatmenu.menu.FloatMenuData;
import com.velvonex.plugin.floatmenu.submenu.FloatSubmenuData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FloatViewModel {
    private static final FloatViewModel INSTANCE = new FloatViewModel();

    public static FloatViewModel getInstance() {
        return INSTANCE;
    }

    public void getData(Context context, HttpCallBack<FloatData> callBack) {
        String url = ChannelConfigUtil.getParamsConfig().optString("float_url");
        // The Handler is bound to the main looper, so it works whichever thread calls getData.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ResponseResult<FloatData> result;
            try (InputStream in = new URL(url).openStream()) {
                result = parse(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                Log.d("float getData failed: " + e);
                result = new ResponseResult<>(0, null);
            }
            // result is assigned in two branches and so is not effectively final; this copy is
            // what the lambda can capture.
            ResponseResult<FloatData> answer = result;
            mainHandler.post(() -> callBack.onFinished(answer));
        }).start();
    }

    private static ResponseResult<FloatData> parse(JSONObject json) throws Exception {
        int status = json.optInt("status");
        // Any status other than 1 skips parsing and keeps the backend's code, with null data.
        if (status != 1) {
            return new ResponseResult<>(status, null);
        }
        JSONObject data = json.getJSONObject("data");
        List<FloatMenuData> content = new ArrayList<>();
        JSONArray menus = data.optJSONArray("content");
        // A missing content or child array gives an empty list; the tests' answer with status 1
        // and enable 2 gives FloatData(2, [A with items 1 and 2, B with item 11]).
        for (int i = 0; menus != null && i < menus.length(); i++) {
            JSONObject menu = menus.optJSONObject(i);
            List<FloatSubmenuData> child = new ArrayList<>();
            JSONArray children = menu.optJSONArray("child");
            for (int j = 0; children != null && j < children.length(); j++) {
                JSONObject submenu = children.optJSONObject(j);
                child.add(new FloatSubmenuData(submenu.optInt("item"), submenu.optString("name"), submenu.optString("url")));
            }
            content.add(new FloatMenuData(menu.optString("name"), child));
        }
        return new ResponseResult<>(status, new FloatData(data.optInt("enable"), content));
    }
}
