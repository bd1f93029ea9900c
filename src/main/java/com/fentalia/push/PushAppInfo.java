/*
 * Serializable holder for an app's key, launch Intent and label; all three start null, and only
 * the key has a setter, so intent and label stay null here.
 */
package com.fentalia.push;

import android.content.Intent;

import java.io.Serializable;

public final class PushAppInfo implements Serializable
{
    private String appKey;
    private Intent intent;
    private String label;

    public PushAppInfo()
    {
        appKey = null;
        intent = null;
        label = null;
    }

    public final String getAppKey()
    {
        return appKey;
    }

    public final void setAppKey(String appKey)
    {
        this.appKey = appKey;
    }

    public final Intent getIntent()
    {
        return intent;
    }
}
