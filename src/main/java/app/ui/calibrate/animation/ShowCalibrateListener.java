/*
 * Listens to an animation on the calibration panel and sets the panel VISIBLE when the animation
 * starts, so it is on screen for the whole animation.
 */
package app.ui.calibrate.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import net.valletec.noisemeter.layouts.Layout_Calibrate;

/**
 * Makes the calibration layout visible as its scale-up animation starts.
 */
public final class ShowCalibrateListener extends AnimatorListenerAdapter {

    public final Layout_Calibrate layout_calibrate;

    public ShowCalibrateListener(Layout_Calibrate layout_calibrate) {
        this.layout_calibrate = layout_calibrate;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // This runs at the start, not the end, or the panel would stay hidden until the animation
        // had finished.
        layout_calibrate.setVisibility(View.VISIBLE);
    }
}
