package unnamed;

import android.os.Environment;

import com.eldavik.gmp.zz.app.SystemApplication;

import java.io.File;

/**
 * Folders the app saves the user's files to.
 */
public class PathUtil {

    /**
     * The folder saved pictures go to, ending in a separator: the app's own pictures folder on
     * external storage (no storage permission needed), created when missing.
     */
    public static String getImageSaveDir() {
        File dir = SystemApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
