/*
 * On a tap, opens the cold-temperature picker list, but only when checkOperable allows
 * lengCangWenDu for the current device state; otherwise the tap does nothing here.
 */
package com.js.icebox.activity;

import android.view.View;

import com.js.vandelo_domestic.R;

final class ColdTempClickListener implements View.OnClickListener {
    private final ICEMainActivity activity;

    ColdTempClickListener(ICEMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.checkOperable(FeatureType.lengCangWenDu, activity.getDeviceState())) {
            activity.openItemList(R.string.str_icebox_coldtemperature, R.array.array_icebox_coldtemp_array);
        }
    }
}
