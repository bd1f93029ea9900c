package com.js.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

final class CleanAirToggleListener implements View.OnClickListener {
    final MainActivity activity;

    CleanAirToggleListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Until the first state query has answered there is no device, and the tap does nothing.
        if (this.activity.device == null) {
            return;
        }
        String progressMsg;
        final String cleanAir = this.activity.device.getCleanAir();
        // Any value other than "1", null included, counts as off and turns clean air on.
        if ("1".equals(cleanAir)) {
            this.activity.device.setCleanAir("0");
            progressMsg = this.activity.getString(R.string.close_cleanair);
        } else {
            this.activity.device.setCleanAir("1");
            progressMsg = this.activity.getString( R.string.open_cleanair);
        }

        // The flag is flipped before this check. It is put back when a dialog is already open or a
        // field is missing, since no request goes out then.
        if (this.activity.progressDialog == null) {
            this.activity.progressDialog = ProgressDialog.show(this.activity, "", progressMsg);
            this.activity.progressDialog.setCancelable(false);
            if (this.activity.device == null || this.activity.device.getWorkMode() == null
                    || this.activity.device.getTemperature() == null || this.activity.device.getWindSpeed() == null) {
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                    this.activity.progressDialog = null;
                }
                this.activity.device.setCleanAir(cleanAir);
            } else {
                // Command 39 sends the whole device state, not just the clean air flag.
                NetTasks.startHttpRequest(this.activity.responseHandler, this.activity, 
                        ApplicationEx.getInstance().getApplianceChannelId(), 39, this.activity.device);
            }
        } else {
            this.activity.device.setCleanAir(cleanAir);
        }
    }
}
