/*
 * Handles the plus button for MainActivity's shared picker: in wind mode it raises windLevel,
 * otherwise tempIndex, then scrolls the picker and passes the value to sendWindSpeed or
 * sendTemperature.
 */
package com.js.activity;

import android.view.View;

final class PlusButtonListener implements View.OnClickListener {
    final MainActivity activity;

    PlusButtonListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        /* "++": step the wind or temperature level up and
         * nudge the picker scroll to the matching position. */
        if (this.activity.isWindMode) {
            // Levels 1 to 3 step up, and stepping past 3 jumps to 6 (3 → 6). Level 5 drops to 3.
            // Levels 6 and 7 are kept.
            if (this.activity.windLevel < 4 && this.activity.windLevel > 0) {
                this.activity.windLevel++;
                if (this.activity.windLevel == 4) {
                    this.activity.windLevel = 6;
                }
            } else if (this.activity.windLevel == 5) {
                this.activity.windLevel = 3;
            } else if (this.activity.windLevel != 6
                    && this.activity.windLevel != 7) {
                // Level 0, 4, 8 and up, or a negative level, restarts at 1.
                this.activity.windLevel = 1;
            }
            int offset = this.activity.pressDipImage.getScrollY();
            final int target = (int) Math
                    .floor(this.activity.windStep * (this.activity.windLevel - 1 + 1));
            // Unlike the minus button, the offset is only raised to windStep times windLevel,
            // floored; with a step of 40 at level 6 the target is 240, so a scrollY of 100 becomes
            // 240 while 300 stays.
            if (offset < target)
                offset = target;
            this.activity.scrollToWindLevel(this.activity.windLevel, offset);
            this.activity.sendWindSpeed(this.activity);
        } else {
            // tempIndex tops out at 13, which with the minus button gives the range 0 to 13; a
            // larger index is reset to 13.
            if (this.activity.tempIndex < 13)
                this.activity.tempIndex++;
            else
                this.activity.tempIndex = 13;
            final int iOffset = this.activity.pressDipImage.getScrollY();
            this.activity.scrollTempValue(iOffset);
            this.activity.sendTemperature(this.activity);
        }
    }
}
