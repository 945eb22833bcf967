/*
 * Drives the calibration panel through MainActivity's views. Pressing the fab shows the panel and
 * hides the fab. The plus, minus and reset buttons change the offset shown in the panel, and the
 * offset also feeds into the decibel reading. Done hides the panel again and brings back the fab.
 * Each animation step is given time on the main looper before its result is checked.
 */
package net.valletec.noisemeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.calibrate.CalibrateLambda;
import app.calibrate.Ids;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CalibrateTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void panelOpensMovesOffsetResetsAndCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View panel = activity.findViewById(Ids.calibrate);
        View fab = activity.findViewById(Ids.fab);
        // No microphone permission is granted here, and after the first second the reading is 0.0
        // with a zero offset.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("0.0", text(activity, Ids.tvdecibel));

        fab.performClick();
        // Half a second of looper time lets the show animation start, so the panel is already
        // VISIBLE and the fab is hidden.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(fab.getVisibility() != View.VISIBLE);

        activity.findViewById(Ids.fabadd).performClick();
        activity.findViewById(Ids.fabadd).performClick();
        assertEquals("2", text(activity, Ids.tvoffset));
        // The offset reaches the reading at the next one-second update: 0.0 plus an offset of 2
        // shows as 2.0.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2.0", text(activity, Ids.tvdecibel));
        // The buttons step from the current value, so minus after two plus clicks gives 1, not -1.
        activity.findViewById(Ids.fabminus).performClick();
        assertEquals("1", text(activity, Ids.tvoffset));
        activity.findViewById(Ids.bnreset).performClick();
        assertEquals("0", text(activity, Ids.tvoffset));

        activity.findViewById(Ids.bndone).performClick();
        // Half a second lets the hide animation end, so the panel is GONE and the fab is back.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    public void doneWithoutViewNamesTheParameter() {
        // Passing a null view makes the done lambda's own parameter check fail, and the message
        // names its parameter as it.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new CalibrateLambda(null).invoke(null));
        assertEquals("Parameter specified as non-null is null: method app.calibrate.CalibrateLambda.invoke, parameter it",
                e.getMessage());
    }
}
