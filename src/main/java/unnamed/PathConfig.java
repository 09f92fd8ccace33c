package unnamed;

import com.eldavik.gmp.zz.app.SystemApplication;

import java.io.File;

/**
 * Folders of the app's downloads, under its own folder on external storage (no storage
 * permission needed). Each path ends in a separator.
 */
public class PathConfig {

    private static final String ROOT = SystemApplication.getContext().getExternalFilesDir(null) + File.separator;

    public static final String SPLASH_DIR = ROOT + "splash" + File.separator;

    public static String getApkDir() {
        return ROOT + "apk" + File.separator;
    }
}
