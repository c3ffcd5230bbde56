/*
 * Loads the bundled channel_config.json from the classpath once and gives every caller the same
 * cached JSONObject, so changes made to it are seen by all later callers.
 */
package com.velvonex.base.utils;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ChannelConfigUtil {
    private static JSONObject sParamsConfig;

    public static synchronized JSONObject getParamsConfig() {
        if (sParamsConfig == null) {
            // A missing resource yields null here, so readAllBytes throws and that ends as the
            // IllegalStateException below; sParamsConfig stays null and the next call tries again.
            try (InputStream in = ChannelConfigUtil.class.getResourceAsStream("/channel_config.json")) {
                sParamsConfig = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("channel_config.json unreadable", e);
            }
        }
        return sParamsConfig;
    }
}
