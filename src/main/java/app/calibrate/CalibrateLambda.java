/*
 * Collapses the calibration layout when it is invoked with a non-null view. It fetches the layout
 * from the fragment's cached views, scales both axes to zero together over 200 ms at a linear
 * rate, then shows the floating action button.
 */
package app.calibrate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import core.Unit;

import app.ui.calibrate.animation.HideCalibrateListener;
import app.function.ParamFunction;
import app.support.Lambda;
import app.support.NullChecks;

import net.valletec.noisemeter.Fragment_Sound;
import net.valletec.noisemeter.layouts.Layout_Calibrate;

/**
 * Lambda taking a view that scales the calibration layout down to nothing.
 */
public final class CalibrateLambda extends Lambda<Unit> implements ParamFunction<View, Unit> {

    public final Fragment_Sound fragment;

    public CalibrateLambda(Fragment_Sound fragment) {
        super(1);
        this.fragment = fragment;
    }

    public Object invoke(Object view) {
        if (view == null) {
            NullChecks.throwParameterIsNull("it");
            throw null;
        }

        // A null lookup fails here with IllegalStateException before any animator is built.
        Layout_Calibrate layout_calibrate = (Layout_Calibrate) fragment.findCachedView(Ids.calibrate);
        NullChecks.checkNotNull(layout_calibrate, "calibrate");

        float decodeScaleX = 0;
        float decodeScaleY = 0;
        long decodeDuration = 200;

        AnimatorSet animatorSet = new AnimatorSet();

        // Given one value, ObjectAnimator runs from the current scale to 0, so a layout at scale 1
        // is at 0.5 after 100 ms.
        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(layout_calibrate, View.SCALE_X, decodeScaleX);
        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(layout_calibrate, View.SCALE_Y, decodeScaleY);

        animatorSet.setDuration(decodeDuration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(scaleXDown, scaleYDown);

        // The listener is added before start() so it receives every event of the set.
        animatorSet.addListener(new HideCalibrateListener(layout_calibrate));
        animatorSet.start();

        ((FloatingActionButton) fragment.findCachedView(Ids.fab)).show();
        return Unit.INSTANCE;
    }

}
