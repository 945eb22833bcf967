package app.permission;

import a.a.a.n;

import android.content.Context;

/**
 * The host itself serves as the Context. Rationale checks and requests go through static a.g.a.b_2
 * calls, with the host as the first argument.
 */
public class AppCompatActivityPermissionHelper extends HostPermissionHelper<n> {

    public AppCompatActivityPermissionHelper(n host) {
        super(host);
    }

    @Override
    public a.k.a.n getFragmentManager() {
        return mHost.d();
    }

    @Override
    public Context getContext() {
        return mHost;
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return a.g.a.b_2.a(mHost, perm);
    }

    @Override
    public void requestPermissions(int requestCode, String... perms) {
        a.g.a.b_2.a(mHost, perms, requestCode);
    }
}
