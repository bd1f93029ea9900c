/*
 * Switches MainActivity from the wind panel to the temperature panel when the temperature control
 * is tapped. It reads the work mode from the device and refuses in modes that have no temperature.
 * Otherwise it swaps the selector images, sets the 17 to 30 degree scale labels and scrolls to the
 * right offset. It writes isWindMode, fanScrollY and tempScrollY directly on the activity, and
 * SliderTouchListener reads isWindMode.
 */
package com.js.activity;

import android.view.View;

import com.js.vandelo_domestic.R;

final class TempPanelClickListener implements View.OnClickListener {
    final MainActivity activity;

    TempPanelClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // With no device bound there is no work mode to check, so the tap does nothing.
        if (this.activity.device == null)
            return;

        // Fan (5) or unknown (0) mode has no temperature panel. In those modes the wind panel
        // stays, with its tip animation, and the method returns early.
        final int mode = MainActivity.toIntOrZero(this.activity.device.getWorkMode());
        if (mode == 5 || mode == 0) {
            this.activity.isWindMode = true;
            this.activity.startTipAnimation();
            return;
        }

        // Each panel keeps its own scroll position. Leaving the wind panel saves fanScrollY and
        // restores tempScrollY; staying on temperature keeps the current offset.
        final boolean wasWindMode = this.activity.isWindMode;
        /* Already in wind mode — just snapshot scroll. */
        if (wasWindMode)
            this.activity.fanScrollY = this.activity.pressDipImage.getScrollY();

        /** 切换到温度界面 */
        this.activity.isWindMode = false;
        // The tip animation is stopped here and started only in the fan or unknown branch above,
        // so it shows only while the wind panel is forced.
        this.activity.stopTipAnimation();

        this.activity.tempSelectImage.setVisibility(View.VISIBLE);
        /*
         * "设置"显示区域
         */
        this.activity.maxValueText.setText(String.valueOf(30)
                + this.activity.getString(R.string.degree_celsius));
        this.activity.minValueText.setText(String.valueOf(17)
                + this.activity.getString(R.string.degree_celsius));
        this.activity.windSelectImage.setVisibility(View.INVISIBLE);

        this.activity.focusTempControls();
        // Example: coming from wind with tempScrollY at 120 scrolls to 120, while a tap already on
        // temperature passes the current pressDipImage offset.
        int iOffset = wasWindMode ? this.activity.tempScrollY
                                  : this.activity.pressDipImage.getScrollY();
        this.activity.scrollTempValue(iOffset);
    }
}
