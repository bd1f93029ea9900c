/*
 * Click listener that closes ModifyPasswordActivity by finishing it, without sending any password
 * change request.
 */
package com.js.activity;

import android.view.View;

final class ModifyPasswordCancelListener
    implements android.view.View.OnClickListener
{

    final ModifyPasswordActivity activity;

    ModifyPasswordCancelListener(ModifyPasswordActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
