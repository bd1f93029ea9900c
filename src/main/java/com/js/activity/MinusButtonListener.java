/*
 * Handles the minus button for MainActivity's shared picker: in wind mode it lowers windLevel,
 * otherwise tempIndex, then scrolls the picker and passes the value to sendWindSpeed or
 * sendTemperature. Its level rules pair with those of the plus button.
 */
package com.js.activity;

import android.view.View;

final class MinusButtonListener implements View.OnClickListener {
    final MainActivity activity;

    MinusButtonListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (this.activity.isWindMode) {
            // 6 and 7 drop to 3 and levels 2 to 3 step down, so the order runs 6/7, 3, 2, 1.
            if (this.activity.windLevel == 6 || this.activity.windLevel == 7) {
                this.activity.windLevel = 3;
            } else if (this.activity.windLevel > 1 && this.activity.windLevel < 4) {
                this.activity.windLevel--;
            } else if (this.activity.windLevel == 1 || this.activity.windLevel == 5) {
                // Levels 1 and 5 are kept.
            } else {
                // Any other level becomes 6.
                this.activity.windLevel = 6;
            }
            int offset = this.activity.pressDipImage.getScrollY();
            final int target = (int) Math
                    .floor(this.activity.windStep * (this.activity.windLevel - 1 + 1));
            // The offset is capped at windStep times windLevel, floored; with a step of 40 at
            // level 2 the target is 80, so a scrollY of 120 becomes 80 while 50 stays.
            if (offset > target)
                offset = target;
            this.activity.scrollToWindLevel(this.activity.windLevel, offset);
            this.activity.sendWindSpeed(this.activity);
        } else {
            // tempIndex bottoms out at 0, and a negative index is reset to 0.
            if (this.activity.tempIndex > 0)
                this.activity.tempIndex--;
            else
                this.activity.tempIndex = 0;
            final int iOffset = this.activity.pressDipImage.getScrollY();
            this.activity.scrollTempValue(iOffset);
            this.activity.sendTemperature(this.activity);
        }
    }
}
