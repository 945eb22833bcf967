/*
 * Expands the calibration layout on a click, undoing what CalibrateLambda does. It fetches the
 * layout from the fragment's cached views, scales both axes back to 1 together over 400 ms, then
 * hides the floating action button.
 */
package app.calibrate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valletec.noisemeter.Fragment_Sound;
import net.valletec.noisemeter.layouts.Layout_Calibrate;

import app.ui.calibrate.animation.ShowCalibrateListener;
import app.support.NullChecks;

/**
 * Click listener that scales the calibration layout up to full size.
 */
public final class FabClickListener implements View.OnClickListener {

    public final Fragment_Sound fragment;

    public FabClickListener(Fragment_Sound fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Layout_Calibrate layout_calibrate
                = (Layout_Calibrate) fragment.findCachedView(Ids.calibrate);

        // Throws IllegalStateException "calibrate must not be null" when the lookup finds nothing,
        // so no animator is built for a null layout.
        NullChecks.checkNotNull(layout_calibrate, "calibrate");

        float decodeScaleX = 1;
        float decodeScaleY = 1;
        long decodeDuration = 400;

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(layout_calibrate, View.SCALE_X, decodeScaleX);
        ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(layout_calibrate, View.SCALE_Y, decodeScaleY);

        animatorSet.setDuration(decodeDuration);
        // OvershootInterpolator drives the scale past 1 near the end before it settles at 1,
        // unlike the linear collapse.
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(scaleXUp, scaleYUp);

        animatorSet.addListener(new ShowCalibrateListener(layout_calibrate));
        animatorSet.start();

        ((FloatingActionButton) fragment.findCachedView(Ids.fab)).hide();

    }

}
