/*
 * Wraps Toast.makeText. Both show overloads use the short duration, the id overload resolves its
 * text through context.getString, and showToast is the only long form.
 */
package com.js.utility;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for results and input checks. Call on the main thread.
 */
public final class ToastHelper {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	// 显示较长时间的提示
	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
