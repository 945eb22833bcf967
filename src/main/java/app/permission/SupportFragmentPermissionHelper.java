package app.permission;

import a.k.a.h;
import a.k.a.n;

import android.content.Context;

/**
 * Forwards each call to the wrapped h host. Note that a(perms, requestCode) takes its arguments in
 * the reverse order of requestPermissions.
 */
public class SupportFragmentPermissionHelper extends HostPermissionHelper<h> {

    public SupportFragmentPermissionHelper(h host) {
        super(host);
    }

    @Override
    public n getFragmentManager() {
        return mHost.k();
    }

    @Override
    public Context getContext() {
        return mHost.e();
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return mHost.b(perm);
    }

    @Override
    public void requestPermissions(int requestCode, String... perm) {
        mHost.a(perm, requestCode);
    }
}
