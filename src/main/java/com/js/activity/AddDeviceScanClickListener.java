package com.js.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class AddDeviceScanClickListener implements View.OnClickListener {
    private final AddDeviceActivity fListener;

    AddDeviceScanClickListener(AddDeviceActivity paramAddDeviceActivity) {
        fListener = paramAddDeviceActivity;
    }

    @Override
    public void onClick(View paramAnonymousView) {
        // Any saved barcode is cleared before the capture screen opens.
        ApplicationEx.getInstance().saveBarcode("");
        Intent localIntent = new Intent(fListener, CaptureActivity.class);
        Bundle localBundle = new Bundle();
        // CaptureActivity gets code 2. The result comes back under request code 1.
        localBundle.putInt("code", 2);
        localIntent.putExtras(localBundle);
        fListener.startActivityForResult(localIntent, 1);
    }
}
