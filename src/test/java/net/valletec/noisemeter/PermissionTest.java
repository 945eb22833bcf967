/*
 * Checks how the meter fragment asks for the microphone. A granted answer starts the recorder.
 * When the system says to explain, a rationale dialog is shown instead of a request. A denial that
 * needs no explanation opens the app settings dialog. The legacy helper refuses both to request
 * and to explain. Answers are delivered by replaying the last recorded request through
 * onRequestPermissionsResult.
 */
package net.valletec.noisemeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioRecord;

import app.permission.LegacyPermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;
import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    /**
     * The meter is the primary navigation fragment inside the nav host's child manager, not a
     * direct child of the activity.
     */
    private static Fragment_Sound fragment(MainActivity activity) {
        return (Fragment_Sound) activity.getSupportFragmentManager().findFragmentById(R.id.fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Replays the last request with one result for its single permission, as the system would
     * deliver it.
     */
    private static void answer(MainActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void requestsMicrophoneAndStartsRecorderWhenGranted() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // A fragment's request reaches the activity with an index in its upper bits, so only the
        // lower 16 bits carry the code.
        assertEquals(1, request.requestCode & 0xffff);
        // The AudioRecord does not exist yet, because start() runs only after a grant.
        assertNull(fragment(activity).recorder.audioRecord);

        answer(activity, PackageManager.PERMISSION_GRANTED);
        // After the grant the fragment's recorder exists and is recording.
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, fragment(activity).recorder.audioRecord.getRecordingState());
    }

    @Test
    public void showsRationaleInsteadOfRequestWhenSystemSaysToExplain() {
        // Makes the system report that an explanation is needed for the microphone.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // No request is sent while the explanation is pending.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // The dialog lands in the fragment's child manager, which is the manager that the
        // fragment-hosted helper returns.
        assertNotNull(fragment(activity).getChildFragmentManager().findFragmentByTag(RationaleDialogFragmentCompat.TAG));
    }

    @Test
    public void deniedForGoodOpensAppSettingsDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no explanation required, a denial is treated as permanent, so the settings dialog
        // opens instead of a new request.
        answer(activity, PackageManager.PERMISSION_DENIED);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.intent.getComponent().getClassName());
        // 16061 is the settings dialog's default request code, compared in its lower 16 bits as
        // above.
        assertEquals(16061, settings.requestCode & 0xffff);
    }

    @Test
    public void legacyHelperNeverRequests() {
        // The legacy helper throws IllegalStateException from both calls, whatever its host.
        LegacyPermissionHelper<Object> helper = new LegacyPermissionHelper<>(new Object());
        assertThrows(IllegalStateException.class,
                () -> helper.requestPermissions(1, Manifest.permission.RECORD_AUDIO));
        assertThrows(IllegalStateException.class,
                () -> helper.showRationaleDialog("why", "ok", "cancel", -1, 1, Manifest.permission.RECORD_AUDIO));
    }
}
