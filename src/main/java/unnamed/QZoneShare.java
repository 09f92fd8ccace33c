package unnamed;

import android.app.Activity;

/**
 * Shares to QZone, reusing QQShare's storage-permission step but skipping the check that the
 * platform's app is installed.
 */
public class QZoneShare extends QQShare {
    public QZoneShare(Activity activity) {
        super(activity);
    }

    @Override
    protected SharePlatform getPlatform() {
        return SharePlatform.QZONE;
    }

    @Override
    protected boolean requiresInstalledApp() {
        return false;
    }
}
