/*
 * Finds the root of a removable storage volume (an SD card), where attachments can be saved.
 */
package app.emailclient;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ExternalStorageUtils {

    /**
     * The root of the first removable volume that is mounted, or null when there is none. The
     * root is taken from the app's own directory on that volume, which lies under
     * root/Android/data/package.
     */
    public static String getRemovableStoragePath(Context context) {
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                String path = dir.getAbsolutePath();
                int androidDir = path.indexOf("/Android/data/");
                return androidDir > 0 ? path.substring(0, androidDir) : path;
            }
        }
        return null;
    }

    public static String getSecondaryStoragePath(Context context) {
        return getRemovableStoragePath(context);
    }
}
