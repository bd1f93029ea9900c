/*
 * Dialog button handler for ModifyUsernamePasswordActivity that only dismisses the dialog; the
 * stored activity reference is not used here.
 */
package com.js.activity;

import android.content.DialogInterface;

final class ModifyUsernamePasswordCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final ModifyUsernamePasswordActivity activity;

    ModifyUsernamePasswordCancelListener(ModifyUsernamePasswordActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
