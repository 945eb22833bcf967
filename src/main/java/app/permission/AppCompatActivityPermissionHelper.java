/*
 * Supplies the activity-specific half of the helper contract. The context is the activity itself,
 * rationale checks and requests go through ActivityCompat with the activity, and the fragment
 * manager is the activity's support fragment manager.
 */
package app.permission;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import android.content.Context;

public class AppCompatActivityPermissionHelper extends HostPermissionHelper<AppCompatActivity> {

    public AppCompatActivityPermissionHelper(AppCompatActivity host) {
        super(host);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mHost.getSupportFragmentManager();
    }

    @Override
    public Context getContext() {
        return mHost;
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(mHost, perm);
    }

    @Override
    public void requestPermissions(int requestCode, String... perms) {
        // ActivityCompat takes the permission array before the request code, the reverse of this
        // method's parameter order.
        ActivityCompat.requestPermissions(mHost, perms, requestCode);
    }
}
