/*
 * Click listener that closes ModifyUsernameActivity by finishing it, without sending any username
 * change request.
 */
package com.js.activity;

import android.view.View;

final class ModifyUsernameCancelListener
    implements android.view.View.OnClickListener
{

    final ModifyUsernameActivity activity;

    ModifyUsernameCancelListener(ModifyUsernameActivity activity)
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
