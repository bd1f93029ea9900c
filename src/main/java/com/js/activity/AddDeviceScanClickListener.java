/*
 * Opens CaptureActivity from the add-device screen: it first clears the saved barcode, puts 2
 * under the extra "code", and starts the scanner for a result with request code 1.
 */
package com.js.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class AddDeviceScanClickListener implements View.OnClickListener {
    private final AddDeviceActivity activity;

    AddDeviceScanClickListener(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ApplicationEx.getInstance().saveBarcode("");
        Intent intent = new Intent(activity, CaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("code", 2);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }
}
