package unnamed;

import android.app.Activity;

/**
 * Shares to the Weixin friends circle using BaseShareAction unchanged apart from the platform.
 */
public class WeixinCircleShare extends BaseShareAction {

    public WeixinCircleShare(Activity activity) {
        super(activity);
    }

    @Override
    protected SharePlatform getPlatform() {
        return SharePlatform.WEIXIN_CIRCLE;
    }
}
