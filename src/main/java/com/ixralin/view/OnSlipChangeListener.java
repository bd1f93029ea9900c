/*
 * Callback that SlipButton fires when a touch release flips its checked state.
 */
package com.ixralin.view;

public interface OnSlipChangeListener {
    public void onChanged(boolean checked, SlipButton slipButton);
}
