/*
 * Shows the permission rationale dialog for helpers whose host owns a fragment manager. Subclasses
 * supply only that manager. The dialog is added to it under the library's rationale tag.
 */
package app.permission;

import androidx.fragment.app.FragmentManager;

import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

/**
 * Permission helper for a host with a fragment manager, which shows the rationale dialog.
 */
public abstract class HostPermissionHelper<T> extends PermissionHelper<T> {

    public HostPermissionHelper(T host) {
        super(host);
    }

    public abstract FragmentManager getFragmentManager();

    @Override
    public void showRationaleDialog(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... perms) {
        // The tag used here is the one PermissionTest looks up in the meter fragment's child
        // manager to find the open dialog.
        RationaleDialogFragmentCompat
                .newInstance(rationale, positiveButton, negativeButton, theme, requestCode, perms)
                .showAllowingStateLoss(getFragmentManager(), RationaleDialogFragmentCompat.TAG);
    }
}
