/*
 * Shows a live sound level in decibels. A handler reposts a runnable every second that reads one
 * buffer from the recorder, turns the mean of the positive samples into decibels, adds the
 * calibration offset and prints it. On each resume the microphone permission is checked and is
 * either reported to EasyPermissions as granted or requested with a rationale. The grant callback
 * starts the recorder, while a denial that can no longer be asked opens the app settings dialog.
 * Views are looked up through a per-fragment cache that is emptied when the view is destroyed.
 */
package net.valletec.noisemeter;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import app.calibrate.CalibrateLambda;
import app.calibrate.FabClickListener;
import app.calibrate.Ids;
import app.calibrate.meter.SoundRecorder;
import app.permission.PermissionHelper;
import app.support.NullChecks;
import app.ui.calibrate.animation.HideCalibrateListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.valletec.noisemeter.layouts.Layout_Calibrate;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;

/**
 * onResume() starts the once-per-second meter updates and the RECORD_AUDIO check. onPause() stops
 * them and stops the recorder. The recorder is started only from onPermissionsGranted.
 */
public final class Fragment_Sound extends Fragment implements PermissionCallbacks {
    /**
     * Used both for the real permission request and for the granted result reported in onResume.
     */
    public final int requestCode = 1;
    /**
     * Maps view ids to found views. It is created lazily by findCachedView and emptied in
     * onDestroyView.
     */
    public HashMap viewCache;
    /**
     * The no-argument Handler binds to the constructing thread's looper, so posted updates run on
     * that thread. onPause removes every pending callback.
     */
    public final Handler handler = new Handler();
    public String[] permissions = new String[]{"android.permission.RECORD_AUDIO"};

    public final Handler getHandler() {
        return handler;
    }

    /**
     * Each run reposts the same instance one second later, so updates continue until onPause
     * clears the handler queue. onResume posts a fresh instance each time.
     */
    public final class MeterUpdater implements Runnable {

        @Override
        public void run() {
            Log.d("Runnable","runnable");
            updateDecibelText();
            getHandler().postDelayed(this, 1000L);
        }
    }

    /**
     * Its audioRecord, bufferSize and reference fields are read directly by onPause and
     * updateDecibelText.
     */
    public final SoundRecorder recorder = new SoundRecorder();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            NullChecks.throwParameterIsNull("inflater");
            throw null;
        }
        // Without this call onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_sound, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            NullChecks.throwParameterIsNull("view");
            throw null;
        }
        // Hides the calibrate panel at once, then also runs a 200 ms linear scale to zero on both
        // axes with HideCalibrateListener attached.
        Layout_Calibrate calibrate = (Layout_Calibrate) findCachedView(Ids.calibrate);
        NullChecks.checkNotNull(calibrate, "calibrate");
        calibrate.setVisibility(View.GONE);
        Layout_Calibrate calibrate2 = (Layout_Calibrate) findCachedView(Ids.calibrate);
        NullChecks.checkNotNull(calibrate2, "calibrate");
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(calibrate2, View.SCALE_X, 0F);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(calibrate2, View.SCALE_Y, 0F);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(objectAnimator, objectAnimator2);
        animatorSet.addListener(new HideCalibrateListener(calibrate2));
        animatorSet.start();
        ((FloatingActionButton) findCachedView(Ids.fab)).setOnClickListener(new FabClickListener(this));
        ((Layout_Calibrate) findCachedView(Ids.calibrate)).setOnclick(new CalibrateLambda(this));
        Context context = this.getContext();
        AdView adView = (AdView) findCachedView(Ids.adView);
        NullChecks.checkNotNull(adView, "adView");
        AdRequest.Builder builder = new AdRequest.Builder();
        // Registers the id held in the mydevice string as a test device. With no attached context
        // the id passed is null.
        builder.addTestDevice(context != null ? context.getString(R.string.mydevice) : null);
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy. Emptying the cache stops them from being
        // returned once a new view is created.
        clearViewCache();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending runnable and message, which ends the MeterUpdater
        // chain.
        handler.removeCallbacksAndMessages(null);
        AudioRecord audioRecord = recorder.audioRecord;
        if (audioRecord != null) {
            // The recorder is stopped but kept, and the next grant on resume calls
            // recorder.start() again.
            audioRecord.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Metering starts before the permission check. While audioRecord is null, the text shows
        // only the calibration offset.
        handler.post(new MeterUpdater());
        int code = requestCode;
        // The permission list is copied before each hand-off, so no callee receives the
        // permissions field itself.
        String[] perms = Arrays.copyOf(permissions, permissions.length);
        PermissionHelper<Fragment> helper = PermissionHelper.create(this);
        String positiveButton = helper.getContext().getString(android.R.string.ok);
        String negativeButton = helper.getContext().getString(android.R.string.cancel);
        String[] requestedPerms = (String[]) perms.clone();
        Context context = helper.getContext();
        String[] checkedPerms = (String[]) requestedPerms.clone();
        // Checks whether every requested permission is already granted
        boolean hasPermissions;
        // Leaving the block with break sets hasPermissions to false, and falling through sets it
        // to true. Below API 23 every permission counts as granted, so the legacy helper's
        // throwing request is never reached.
        check: {
            if (Build.VERSION.SDK_INT >= 23) {
                if (context == null) {
                    throw new IllegalArgumentException("Can't check permissions for null context");
                }
                for (String perm : checkedPerms) {
                    if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                        hasPermissions = false;
                        break check;
                    }
                }
            } else {
                Log.w("EasyPermissions", "hasPermissions: API version < M, returning true by default");
            }
            hasPermissions = true;
        }
        if (hasPermissions) {
            Object host = helper.mHost;
            String[] grantedPerms = (String[]) requestedPerms.clone();
            // Each result is 0, the value of PackageManager.PERMISSION_GRANTED, so EasyPermissions
            // reports every permission as granted and calls onPermissionsGranted on this fragment,
            // which starts the recorder.
            int[] grantResults = new int[grantedPerms.length];
            for (int i = 0; i < grantedPerms.length; i++) {
                grantResults[i] = 0;
            }
            EasyPermissions.onRequestPermissionsResult(code, grantedPerms, grantResults, new Object[]{host});
        } else {
            // Shows the rationale dialog if any permission needs one, otherwise requests directly.
            // The system answer returns through onRequestPermissionsResult.
            helper.requestWithRationale("Need To Access Microphone In Order To Listen For Noise/Sound.",
                    positiveButton, negativeButton, -1, code, (String[]) requestedPerms.clone());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null) {
            NullChecks.throwParameterIsNull("permissions");
            throw null;
        }
        if (grantResults == null) {
            NullChecks.throwParameterIsNull("grantResults");
            throw null;
        }
        // EasyPermissions splits the results into granted and denied lists and calls
        // onPermissionsGranted or onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, new Object[]{this});
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (perms == null) {
            NullChecks.throwParameterIsNull("perms");
            throw null;
        }
        // Runs on every resume while the permission is held, because onResume reports a grant each
        // time.
        recorder.start();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (perms == null) {
            NullChecks.throwParameterIsNull("perms");
            throw null;
        }
        // A denied permission that needs no rationale counts as permanently denied, and one such
        // permission is enough to open the settings dialog.
        PermissionHelper<Fragment> helper = PermissionHelper.create(Fragment_Sound.this);
        boolean somePermissionPermanentlyDenied = false;
        for (String perm : perms) {
            if (!helper.shouldShowRationale(perm)) {
                somePermissionPermanentlyDenied = true;
                break;
            }
        }
        if (somePermissionPermanentlyDenied) {
            // Sends the user to the app settings screen
            Context context = getContext();
            // TextUtils.isEmpty(null) is true, so each string always takes the library or platform
            // default text.
            String rationale = TextUtils.isEmpty(null) ? context.getString(pub.devrel.easypermissions.R.string.rationale_ask_again) : null;
            String title = TextUtils.isEmpty(null) ? context.getString(pub.devrel.easypermissions.R.string.title_settings_dialog) : null;
            String positiveButton = TextUtils.isEmpty(null) ? context.getString(android.R.string.ok) : null;
            String negativeButton = TextUtils.isEmpty(null) ? context.getString(android.R.string.cancel) : null;
            AppSettingsDialog dialog = new AppSettingsDialog.Builder(this).setThemeResId(-1).setRationale(rationale).setTitle(title)
                    .setPositiveButton(positiveButton).setNegativeButton(negativeButton)
                    .setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build();
            // The dialog is shown by a holder activity started for result with the library's
            // default settings request code. Since the host is this fragment, the Fragment branch
            // is the one taken.
            Intent intent = AppSettingsDialogHolderActivity.createShowDialogIntent(context, dialog);
            Object host = this;
            if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE);
            } else if (host instanceof Fragment) {
                ((Fragment) host).startActivityForResult(intent, AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE);
            }
        }
    }

    /**
     * Averages only positive samples, and each non-positive sample lowers the divisor. For samples
     * 100, -50, 300, 0, the sum is 400 over length 2, giving a mean of 200. A zero mean leaves
     * decibels at 0, and otherwise decibels = 20 × log10((mean / 51805.5336) / reference). The
     * calibration offset is then added and the value is shown with one decimal place.
     */
    public final void updateDecibelText() {
        TextView textView = (TextView) findCachedView(Ids.tvdecibel);
        if (textView != null) {
            Object[] objectArr = new Object[1];
            SoundRecorder soundRecorder = recorder;
            int length = soundRecorder.bufferSize;
            short[] shortArray = new short[length];
            AudioRecord audioRecord = soundRecorder.audioRecord;
            double decibels = 0.0D;
            if (audioRecord != null) {
                // The count returned by read is ignored. Unfilled slots keep their initial zeros
                // and so count as non-positive samples.
                audioRecord.read(shortArray, 0, length);
                double sum = 0.0D;
                // Only positive samples count towards the mean
                for (short s : shortArray) {
                    if (s > 0) {
                        sum = Math.abs((double) s) + sum;
                    } else {
                        length--;
                    }
                }
                double d2 = (double) length;
                Double.isNaN(d2);
                Double.isNaN(d2);
                double mean = sum / d2;
                // An all-non-positive buffer gives 0/0 = NaN. NaN passes this test but yields a
                // NaN logarithm, so the NaN check below keeps decibels at 0.
                if (mean != 0.0D) {
                    // Scaled mean amplitude in decibels relative to the recorder's reference
                    double amplitude = mean / 51805.5336;
                    double d3 = 20;
                    double log10 = Math.log10(amplitude / soundRecorder.reference);
                    Double.isNaN(d3);
                    Double.isNaN(d3);
                    if (!Double.isNaN(log10 * d3)) {
                        double log102 = Math.log10(amplitude / soundRecorder.reference);
                        Double.isNaN(d3);
                        Double.isNaN(d3);
                        decibels = log102 * d3;
                    }
                }
            }
            // The offset is added even when no audio was read.
            double offset = ((Layout_Calibrate) findCachedView(Ids.calibrate)).getOffset();
            Double.isNaN(offset);
            objectArr[0] = Double.valueOf(decibels + offset);
            // %.1f uses the default locale, so the decimal separator may be a comma.
            String format = String.format("%.1f", Arrays.copyOf(objectArr, objectArr.length));
            NullChecks.checkNotNull(format, "java.lang.String.format(format, *args)");
            textView.setText(format);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (inflater != null) {
            inflater.inflate(R.menu.menu_logout, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent shareIntent;
        // A null item, or any id other than the rate and share actions, returns false without
        // starting an activity.
        Integer num = item != null ? item.getItemId() : null;
        if (num != null && num == R.id.action_rateapp) {
            Object[] objArr = new Object[1];
            Context l = this.getContext();
            objArr[0] = l != null ? l.getPackageName() : null;
            // The applink string is formatted with the package name to build the link that is
            // opened for rating.
            Uri parse = Uri.parse(getString(R.string.applink, objArr));
            shareIntent = new Intent("android.intent.action.VIEW", parse);
        } else if (num == null || num != R.id.action_shareapp) {
            return false;
        } else {
            Object[] objArr2 = new Object[2];
            objArr2[0] = getString(R.string.app_name);
            Object[] objArr3 = new Object[1];
            Context l2 = this.getContext();
            objArr3[0] = l2 != null ? l2.getPackageName() : null;
            objArr2[1] = getString(R.string.applink, objArr3);
            // The share text is the app name plus the same link, sent as plain text through a
            // chooser.
            String string = getString(R.string.sharetext, objArr2);
            NullChecks.checkNotNull(string, "getString(R.string.sharetext, objArr2)");
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
            intent.putExtra("android.intent.extra.TEXT", string);
            shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
        }
        startActivity(shareIntent);
        // Returns false even after an item has been handled.
        return false;
    }

    /**
     * The first lookup stores the result even when it is null, but a stored null counts as a miss
     * and is searched again. With no fragment view yet, null is returned and nothing is cached.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View C = this.getView();
            if (C == null) {
                return null;
            }
            view = C.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
