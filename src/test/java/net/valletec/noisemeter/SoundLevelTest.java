/*
 * Feeds the microphone a repeating set of samples and reads the decibel text after the main looper
 * has run for whole seconds. Each case shows how the reading follows the samples: only positive
 * samples count, none gives 0.0, a pause keeps the reading and stops the recorder, and a resume
 * restarts both. The field heard is read at every fill, so changing it mid-test changes what is
 * heard next.
 */
package net.valletec.noisemeter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.AudioRecord;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.calibrate.Ids;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SoundLevelTest {
    /** What the microphone hears, repeated. */
    private short[] heard = {100, -50, 0, 300};

    @Before
    public void feedMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Each read fills the whole requested size and reports it all as read, so every buffer is
        // full.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean isBlocking) {
                for (int i = 0; i < size; i++) {
                    // The index wraps with i modulo the array length, so any buffer size repeats
                    // the pattern from its first sample.
                    buffer[offset + i] = heard[i % heard.length];
                }
                return size;
            }
        });
    }

    private static String reading(ActivityController<MainActivity> controller, int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        return ((TextView) controller.get().findViewById(Ids.tvdecibel)).getText().toString();
    }

    @Test
    public void showsTheLevelOfThePositiveSamplesEverySecond() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The positive samples average 200: 20 log10(200 / 51805.5336 / 2e-5) = 45.71
        assertEquals("45.7", reading(controller, 1));
    }

    @Test
    public void withoutPositiveSamplesShowsZero() {
        // With no positive sample the reading shows 0.0.
        heard = new short[]{0, -300};
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("0.0", reading(controller, 1));
    }

    @Test
    public void pauseStopsUpdatesAndRecorderUntilResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("45.7", reading(controller, 1));
        FragmentManager fragments = controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment).getChildFragmentManager();
        AudioRecord audioRecord = ((Fragment_Sound) fragments.getPrimaryNavigationFragment()).recorder.audioRecord;

        // The new samples are set after the pause, so any reading that changed would show they
        // were heard.
        controller.pause();
        heard = new short[]{2000};
        // Two seconds pass with the reading still at 45.7, so updates stop while paused.
        assertEquals("45.7", reading(controller, 2));
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, audioRecord.getRecordingState());

        controller.resume();
        // Resume restarts the same AudioRecord that pause stopped.
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, audioRecord.getRecordingState());
        // 2000 is ten times 200, and 20 log10(10) adds 20 dB, so 45.7 becomes 65.7.
        assertEquals("65.7", reading(controller, 1));
    }
}
