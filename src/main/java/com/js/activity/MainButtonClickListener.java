/*
 * Routes clicks from the main screen's views to MainActivity by view id: the left and right title
 * buttons, five mode icons and four text entries each call one activity method. An id with no case
 * falls through the switch and does nothing, so one instance can be shared by all these views.
 */
package com.js.activity;

import android.view.View;

import com.js.vandelo_domestic.R;

final class MainButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainButtonClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
        case R.id.LeftButton:
            this.activity.closeActivity();
            break;

        case R.id.RightButton:
            this.activity.togglePower();
            break;

        // The icons are not in numeric order: im_menu5 is fan, im_menu4 heat, im_menu2 cool and
        // im_menu3 dry.
        case R.id.im_menu1:
            this.activity.setAutoMode();
            break;

        case R.id.im_menu5:
            this.activity.setFanMode();
            break;

        case R.id.im_menu4:
            this.activity.setHeatMode();
            break;

        case R.id.im_menu2:
            this.activity.setCoolMode();
            break;

        case R.id.im_menu3:
            this.activity.setDryMode();
            break;

        case R.id.tvVoiceControl:
            this.activity.onVoiceControlClick();
            break;

        case R.id.tvMoreSettings:
            this.activity.openMoreSettings();
            break;

        case R.id.tvComfortableSleep:
            this.activity.openSleepSettings();
            break;

        case R.id.tvMakeAnAppointment:
            this.activity.openAppointments();
            break;
        }
    }
}
