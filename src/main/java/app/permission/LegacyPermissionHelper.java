/*
 * Serves hosts on devices below API 23, where no runtime request is made. Rationale is never
 * reported as needed, and requesting permissions or showing a rationale dialog throws
 * IllegalStateException, so only the context lookup does real work.
 */
package app.permission;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.content.Context;

/**
 * Permission helper for devices with API < 23.
 */
public class LegacyPermissionHelper<T> extends PermissionHelper<T> {

    public LegacyPermissionHelper(T host) {
        super(host);
    }

    @Override
    public Context getContext() {
        // Only Activity and Fragment hosts are accepted and any other host type throws. A
        // fragment's context is null while it is not attached.
        if (mHost instanceof Activity) {
            return (Activity) mHost;
        } else if (mHost instanceof Fragment) {
            return ((Fragment) mHost).getContext();
        } else {
            throw new IllegalStateException("Unknown host: " + mHost);
        }
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return false;
    }

    @Override
    public void requestPermissions(int requestCode, String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public void showRationaleDialog(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }
}
