package unnamed;

import android.app.Activity;

/**
 * Shares to a Weixin chat using BaseShareAction unchanged apart from the platform.
 */
public class WeixinShare extends BaseShareAction {

    public WeixinShare(Activity activity) {
        super(activity);
    }

    @Override
    protected SharePlatform getPlatform() {
        return SharePlatform.WEIXIN;
    }
}
