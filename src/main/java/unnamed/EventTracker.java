package unnamed;

import android.content.Context;

import com.eldavik.gmp.zz.entity.LoginUserResult;
import com.eldavik.gmp.zz.greendao.entity.LogEntity;

/**
 * Keeps user events as click logs (LogEntity) for LogService to upload.
 */
public class EventTracker {

    /** Click log with only a click id (see LogService.buildLogJson). */
    private static final int TYPE_CLICK_ID = 8;

    /**
     * Stores a click on a share platform for the logged-in user; without one nothing is kept,
     * as LogService only uploads a user's logs.
     */
    public static void trackShare(Context context, String platform) {
        LoginUserResult user = UserManager.getLoginUser();
        if (user == null || user.getUserId() <= 0) {
            return;
        }
        LogEntity entity = new LogEntity(null, String.valueOf(user.getUserId()), System.currentTimeMillis(),
                platform, "share", null, null, TYPE_CLICK_ID);
        new LogDao().insertLog(entity);
    }
}
