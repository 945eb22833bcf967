/*
 * Defines a host-agnostic permission contract over a host kept in a public field. Subclasses
 * supply the context, rationale checks, requests and the rationale dialog. requestWithRationale
 * chooses between the dialog and a direct request using those hooks, and create picks the subclass
 * by platform level.
 */
package app.permission;

import androidx.fragment.app.Fragment;

import android.content.Context;
import android.os.Build;

/**
 * A simple wrapper to manage permission requesting. The calls differ between a fragment and an
 * {@link android.app.Activity}, so the differences are abstracted away here.
 */
public abstract class PermissionHelper<T> {
    /**
     * Public so callers can read the host back, as Fragment_Sound does when it forwards a granted
     * result to EasyPermissions.
     */
    public T mHost;

    public PermissionHelper(T host) {
        mHost = host;
    }

    public abstract Context getContext();

    public abstract boolean shouldShowRationale(String perm);

    public abstract void requestPermissions(int requestCode, String... perms);

    public abstract void showRationaleDialog(String rationale,
                                             String positiveButton, String negativeButton,
                                             int theme, int requestCode, String... perms);

    public void requestWithRationale(String rationale,
                                     String positiveButton,
                                     String negativeButton,
                                     int theme,
                                     int requestCode,
                                     String... perms) {
        // Stops at the first permission that needs a rationale, and one such permission is enough
        // to show the dialog for the whole set. An empty perms array flags nothing, so
        // requestPermissions is then called with an empty array.
        boolean rationaleNeeded = false;
        for (String perm : perms) {
            if (shouldShowRationale(perm)) {
                rationaleNeeded = true;
                break;
            }
        }
        if (rationaleNeeded) {
            showRationaleDialog(rationale, positiveButton, negativeButton, theme, requestCode, perms);
        } else {
            requestPermissions(requestCode, perms);
        }
    }

    public static PermissionHelper<Fragment> create(Fragment host) {
        // Below API 23 the legacy helper is returned, whose request and dialog methods throw, so
        // callers must decide without requesting on those devices.
        if (Build.VERSION.SDK_INT < 23) {
            return new LegacyPermissionHelper<>(host);
        } else {
            return new SupportFragmentPermissionHelper(host);
        }
    }
}
