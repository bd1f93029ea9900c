/*
 * Click handler that switches MainActivity's control dial from temperature to wind speed. It reads
 * the device's work mode and refuses the switch in modes 0, 1 and 3. Otherwise it sets isWindMode,
 * saves the temperature scroll offset on the first switch, relabels the scale ends, swaps the
 * selector images and scrolls to the wind value. It shares isWindMode, tempScrollY and fanScrollY
 * with the activity.
 */
package com.js.activity;

import android.view.View;

import com.js.vandelo_domestic.R;

final class WindPanelClickListener implements View.OnClickListener {
    final MainActivity activity;

    WindPanelClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        /* Wind-speed panel: not available in auto (1),
         * dry (3) or unknown (0) mode; there it falls
         * back to the temperature panel. */
        if (this.activity.device == null)
            return;

        final int mode = MainActivity.toIntOrZero(this.activity.device.getWorkMode());
        if (mode == 1 || mode == 3 || mode == 0) {
            // Clearing isWindMode on a refusal makes the next allowed click count as arriving from
            // the temperature panel, so that click saves tempScrollY again.
            this.activity.isWindMode = false;
            this.activity.stopTipAnimation();
            return;
        }

        int iOffset;
        /* When entering wind mode, capture the temperature
         * scroll snapshot and restore the saved wind
         * position; if already in wind mode, keep the
         * current position. */
        final boolean wasWindMode = this.activity.isWindMode;
        if (!wasWindMode)
            this.activity.tempScrollY = this.activity.pressDipImage.getScrollY();

        /** 切换到风速界面 */
        this.activity.isWindMode = true;
        // The tip animation runs only while the wind panel is shown; the temperature toggle stops
        // it.
        this.activity.startTipAnimation();

        // Only one selector image is visible at a time: this hides the temperature one, and the
        // wind one is shown below.
        this.activity.tempSelectImage.setVisibility(View.INVISIBLE);

        // The scale ends are labelled with wind words instead of degrees.
        this.activity.maxValueText.setText( this.activity.getString( R.string.windspeed_hard));
        this.activity.minValueText.setText(this.activity.getString(R.string.windspeed_low));
        this.activity.windSelectImage.setVisibility(View.VISIBLE);

        this.activity.focusWindControls();
        // Mirrors the temperature toggle: the saved fanScrollY is used only when arriving from the
        // temperature panel.
        iOffset = !wasWindMode ? this.activity.fanScrollY
                               : this.activity.pressDipImage.getScrollY();
        // The wind panel scrolls through scrollWindValue, not scrollTempValue.
        this.activity.scrollWindValue(iOffset);
    }
}
