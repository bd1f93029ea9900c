package com.js.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.js.vandelo_domestic.R;

/**
 * Builder for custom speech dialogs.
 */
public final class SpeechDialogBuilder
{
  /**
   * Package-private, as is negativeListener, which SpeechDialogCancelListener forwards to.
   */
  DialogInterface.OnClickListener positiveListener;
  DialogInterface.OnClickListener negativeListener;
  private String message;
  private String title;
  private String positiveText;
  private String negativeText;
  private Context context;

  /**
   * Constructor.
   * 
   * @param context Activity context to build dialog for.
   */
  public SpeechDialogBuilder(final Context context)
  {
    this.context = context;
  }

  /**
   * Creates a new dialog from the custom speech dialog layout.
   * 
   * @return Dialog created with specified parameters.
   */
  public final TransparentDialog create()
  {
    // Title, message and button texts are stored by the setters. Only the negative listener
    // affects create().
    final LayoutInflater inflater =
        (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    TransparentDialog dialog = new TransparentDialog(context);

    // Inflated with no parent, so the width and height come from the params passed to
    // addContentView.
    View layout = inflater.inflate(R.layout.custom_speech_dialog, null);
    dialog.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT));

    // The negative button gets a listener only after setNegativeButton received one. Its click is
    // forwarded by SpeechDialogCancelListener.
    if(negativeListener != null)
    {
      ((Button)layout.findViewById(R.id.negativeButton)).setOnClickListener(
          new SpeechDialogCancelListener(this, dialog));
    }

    dialog.setContentView(layout);
    return dialog;
  }

  /**
   * Sets title for speech dialog.
   * 
   * @param title Title to set.
   * @return This object.
   */
  public final SpeechDialogBuilder setTitle(final String title)
  {
    this.title = title;
    return this;
  }

  /**
   * Sets text for positive button and listener for positive button click.
   * 
   * @param text Text to set on positive button.
   * @param listener Listener for clicking positive button.
   * @return This object.
   */
  public final SpeechDialogBuilder setPositiveButton(final String text,
      final DialogInterface.OnClickListener listener)
  {
    positiveText = text;
    positiveListener = listener;
    return this;
  }

  /**
   * Sets message to display on dialog.
   * 
   * @param text Text to display on dialog.
   * @return This object.
   */
  public final SpeechDialogBuilder setMessage(final String text)
  {
    message = text;
    return this;
  }

  /**
   * Sets text for negative button and listener for negative button click.
   * 
   * @param text Text to set on negative button.
   * @param listener Listener for clicking negative button.
   * @return This object.
   */
  public final SpeechDialogBuilder setNegativeButton(final String text,
      final DialogInterface.OnClickListener listener)
  {
    negativeText = text;
    negativeListener = listener;
    return this;
  }
}
