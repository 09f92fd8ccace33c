/*
 * Shares to QQ, and on Android 6.0 (API 23) and above first checks that external-storage write
 * permission is granted, requesting it instead of sharing when it is missing. The install check,
 * field storage and callback handling come unchanged from BaseShareAction; only the platform and
 * the doShare step are replaced.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class QQShare extends BaseShareAction {

    public QQShare(Activity activity) {
        super(activity);
    }

    @Override
    protected SharePlatform getPlatform() {
        return SharePlatform.QQ;
    }

    /**
     * On API 23 and above, storage write permission is required. Without it, this requests the
     * permission (after a toast when a rationale is due) and returns without sharing.
     */
    @Override
    protected void doShare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (shouldShowRequestPermissionRationale) {
                    showToast("需要存储权限");
                }
                // The permission result is delivered to the activity, not to this class, so after
                // granting, the share has to be started again.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.
                        WRITE_EXTERNAL_STORAGE}, 12);
                return;
            }
        }
        super.doShare();
    }
}
