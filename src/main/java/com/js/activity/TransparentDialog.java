package com.js.activity;

import android.app.Dialog;
import android.content.Context;

import com.js.vandelo_domestic.R;

/**
 * Dialog using the transparent dialog theme.
 */
public final class TransparentDialog extends Dialog
{
  /**
   * Constructor.
   * 
   * @param context Context to create dialog with.
   */
  public TransparentDialog(final Context context)
  {
    super(context, R.style.TransparentDialogTheme);
  }
}
