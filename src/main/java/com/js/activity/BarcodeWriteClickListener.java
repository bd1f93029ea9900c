/*
 * On click, shows a progress dialog and starts the network barcode write with the name and barcode
 * typed into the activity's inputs, plus its device id, serial number, remote address and port.
 * The result comes back through activity.handler.
 */
package com.js.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.js.utility.NetTasks;
import com.js.vandelo_domestic.R;

/**
 * Listener that submits the entered barcode when clicked.
 */
final class BarcodeWriteClickListener implements View.OnClickListener
{
  // field(s)
  final BarcodeMaintenanceActivity activity;

  /**
   * Constructor.
   * 
   * @param activity Activity on which to report click.
   */
  BarcodeWriteClickListener(final BarcodeMaintenanceActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  public final void onClick(final View v)
  {
    final ProgressDialog progressDialog = ProgressDialog.show(activity, "",
            ApplicationEx.getInstance().getProcessingText(R.string.write_code));
        
    // Both inputs are read at click time, so empty fields are sent as empty strings.
    final String barcode = activity.barcodeInput.getText().toString();
    final String name = activity.nameInput.getText().toString();
    NetTasks.startBarcodeWrite(activity.handler, progressDialog, name, barcode, activity.deviceId,
        activity.serialNo, activity.remoteAddress, activity.remotePort);
  }
}
