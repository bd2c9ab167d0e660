/*
 * Passes every touch on a view to a GestureDetector, returns the detector's result as the
 * listener's answer, and calls onSingleTap when the detector confirms a single tap.
 */
package com.fendaria.emailtotal.ui.customview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports single taps confirmed by a {@link GestureDetector}.
 */
public class TouchViewListener implements View.OnTouchListener {

  private final GestureDetector gestureDetector;

  public TouchViewListener(final Context context) {
    this.gestureDetector = new GestureDetector(context, new SingleTapGestureListener());
  }

  @Override
  public boolean onTouch(final View view, final MotionEvent motionEvent) {
    return gestureDetector.onTouchEvent(motionEvent);
  }

  public void onSingleTap() {
    throw null;
  }

  /**
   * Only single-tap confirmation is overridden; the detector confirms a tap only after the
   * double-tap timeout passes, so the callback arrives with that delay.
   */
  private final class SingleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
      onSingleTap();
      return super.onSingleTapConfirmed(motionEvent);
    }
  }
}
