/*
 * Toggles Sunday in the appointment day selection: each click flips selectedDays[0] on the owning
 * activity and swaps the Sunday button's background to match.
 */
package com.js.activity;

import android.view.View;

import com.js.vandelo_domestic.R;

final class DailyAppointmentsSundayToggleListener implements View.OnClickListener {

    final DailyAppointmentsActivity activity;

    DailyAppointmentsSundayToggleListener(DailyAppointmentsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Index 0 is Sunday; the flag and the drawable always change together, so the button shows
        // the stored state.
        if (!activity.selectedDays[0]) {
            activity.sundayButton.setBackgroundResource(R.drawable.im_button_selected);
            activity.selectedDays[0] = true;
        } else {
            activity.sundayButton.setBackgroundResource(R.drawable.im_button_unselected);
            activity.selectedDays[0] = false;
        }
    }
}
