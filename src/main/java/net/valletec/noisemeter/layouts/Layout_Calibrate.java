/*
 * Inflates the calibration layout into this view and wires four buttons. Three of them route
 * through showOffset, which updates the stored offset and its label together. The fourth passes
 * its own view to the function given by setOnclick.
 */
package net.valletec.noisemeter.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calibrate.Ids;
import app.function.ParamFunction;

import core.Unit;

import net.valletec.noisemeter.R;

/**
 * The calibration panel: plus and minus move the offset by one decibel, reset sets it to 0, and
 * done calls the onclick function.
 */
public class Layout_Calibrate extends LinearLayout {

    /**
     * Starts at 0 and has no bounds, so repeated minus clicks take it below zero.
     */
    private int offset;
    private ParamFunction<View, Unit> onclick;

    public Layout_Calibrate(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_calibrate, this);
        TextView tvoffset = findViewById(Ids.tvoffset);
        findViewById(Ids.fabadd).setOnClickListener(view -> showOffset(tvoffset, offset + 1));
        findViewById(Ids.fabminus).setOnClickListener(view -> showOffset(tvoffset, offset - 1));
        findViewById(Ids.bnreset).setOnClickListener(view -> showOffset(tvoffset, 0));
        // onclick is read at click time, so setOnclick may come after construction but must come
        // before the first done click.
        findViewById(Ids.bndone).setOnClickListener(view -> onclick.invoke(view));
    }

    /**
     * Setting the field and the text in one place keeps getOffset and the shown number equal, for
     * example 2 after two plus clicks.
     */
    private void showOffset(TextView tvoffset, int offset) {
        this.offset = offset;
        tvoffset.setText(String.valueOf(offset));
    }

    /**
     * The offset in whole decibels.
     */
    public int getOffset() {
        return offset;
    }

    public void setOnclick(ParamFunction<View, Unit> onclick) {
        this.onclick = onclick;
    }
}
