/*
 * Supplies the fragment-hosted half of the helper contract. Requests and rationale checks go
 * through the fragment's own methods, the fragment manager is its child manager, and the context
 * is its activity, which is null while the fragment is detached.
 */
package app.permission;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import android.content.Context;

public class SupportFragmentPermissionHelper extends HostPermissionHelper<Fragment> {

    public SupportFragmentPermissionHelper(Fragment host) {
        super(host);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mHost.getChildFragmentManager();
    }

    @Override
    public Context getContext() {
        return mHost.getActivity();
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return mHost.shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public void requestPermissions(int requestCode, String... perm) {
        mHost.requestPermissions(perm, requestCode);
    }
}
