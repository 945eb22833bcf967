/*
 * Listens to an animation on the calibration panel and, when that animation ends, sets the panel
 * GONE so it no longer takes space in the layout.
 */
package app.ui.calibrate.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import net.valletec.noisemeter.layouts.Layout_Calibrate;

/**
 * Removes the calibration layout from view once its scale-down animation ends.
 */
public final class HideCalibrateListener extends AnimatorListenerAdapter {

    public final Layout_Calibrate layout_calibrate;

    public HideCalibrateListener(Layout_Calibrate layout_calibrate) {
        this.layout_calibrate = layout_calibrate;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so CalibrateTest finds the panel GONE after done is pressed.
        layout_calibrate.setVisibility(View.GONE);
    }
}
