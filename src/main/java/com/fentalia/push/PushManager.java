/*
 * Wraps the push on/off flag, kept in private preferences, and the starting and stopping of
 * ServerPushService. Enabling only stores the flag; the service runs only once register is called.
 */
package com.fentalia.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Entry points for the app: the on/off setting and registration with the push service.
 */
public final class PushManager
{
    private static final String PREFS_NAME = "fentalia_push";
    private static final String KEY_ENABLED = "push_enabled";

    public static boolean isPushEnabled(Context context)
    {
        // Defaults to false, so push counts as off until setPushEnabled(true) has been stored.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, false);
    }

    /**
     * Stores the setting; switching it off also stops the push service.
     */
    public static void setPushEnabled(Context context, boolean enabled)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_ENABLED, enabled);
        // commit writes synchronously, so isPushEnabled sees the new value as soon as this method
        // returns.
        editor.commit();
        if (!enabled)
        {
            context.stopService(new Intent(context, ServerPushService.class));
        }
    }

    /**
     * Starts the push service for corpId/appId (broadcast action com.fentalia.push.corpId.appId).
     * server is "host:port" of the push server, or "" for the configured one.
     */
    public static void register(Context context, String corpId, String appKey, String appId, String server)
    {
        // Any extra passed as null is replaced in onStartCommand by the service's own default.
        Intent intent = new Intent(context, ServerPushService.class);
        intent.putExtra("corpId", corpId);
        intent.putExtra("appKey", appKey);
        intent.putExtra("appId", appId);
        intent.putExtra("server", server);
        context.startService(intent);
    }
}
