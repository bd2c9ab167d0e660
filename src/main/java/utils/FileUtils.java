package utils;

import android.content.Context;
import android.content.UriPermission;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;
import com.fendaria.emailtotal.data.entity.MediaObj;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Where attachments live (the app's download folder, the attachment cache), what kind of file a
 * name is, and sizes as text. The several names of one folder or one test are the names the
 * callers use.
 */
public class FileUtils {

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");

    private static Context context() {
        return BaseApplication.getAppContext();
    }

    /**
     * Creates the folders and the placeholder image that the mail screens point at.
     */
    public static void init() {
        new File(getDownloadPath()).mkdirs();
        new File(getCacheAttachDir()).mkdirs();
        File placeholder = new File(getPlaceholderImagePath());
        if (!placeholder.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(placeholder)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getDownloadPath() {
        File dir = context().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return (dir != null ? dir : new File(context().getFilesDir(), Environment.DIRECTORY_DOWNLOADS)).getPath();
    }

    public static String getDownloadDir() {
        return getDownloadPath();
    }

    public static String getDownloadsDir() {
        return getDownloadPath();
    }

    public static String getDownloadFolderPath() {
        return getDownloadPath();
    }

    public static String getCacheAttachDir() {
        return new File(context().getCacheDir(), "attachments").getPath();
    }

    public static String getCacheFolder() {
        return getCacheAttachDir();
    }

    public static String getExternalCacheFolder() {
        File dir = context().getExternalCacheDir();
        return new File(dir != null ? dir : context().getCacheDir(), "attachments").getPath();
    }

    public static String getPlaceholderImagePath() {
        return joinPath(getCacheAttachDir(), "placeholder.png");
    }

    public static String joinPath(String dir, String name) {
        return new File(dir, name).getPath();
    }

    /**
     * The attachment's name made safe as a file name: characters a file system refuses become
     * '_'; a nameless attachment is named by its id.
     */
    public static String getSafeFileName(EmailAttachmentFile attach) {
        String name = attach.getName() != null && !attach.getName().isEmpty() ? attach.getName() : attach.id;
        return String.valueOf(name).replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    public static String getCacheFileName(EmailAttachmentFile attach) {
        return getSafeFileName(attach);
    }

    /**
     * The key under which a downloaded attachment's path is remembered: id and file name, since
     * two mails may carry files of one name.
     */
    public static String getAttachmentFileName(EmailAttachmentFile attach) {
        return attach.id + "_" + getSafeFileName(attach);
    }

    public static String getDownloadKey(EmailAttachmentFile attach) {
        return getAttachmentFileName(attach);
    }

    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isImageFile(String path) {
        return IMAGE_EXTENSIONS.contains(extension(path));
    }

    public static boolean isImage(String path) {
        return isImageFile(path);
    }

    public static boolean isVideoFile(String path) {
        return VIDEO_EXTENSIONS.contains(extension(path));
    }

    public static boolean isVideo(String path) {
        return isVideoFile(path);
    }

    public static String getMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        return type != null ? type : "*/*";
    }

    public static long megabytesToBytes(int megabytes) {
        return megabytes * 1024L * 1024L;
    }

    /**
     * Bytes as text in steps of 1024: "512 B", "1.5 KB", "2.0 MB", "1.1 GB".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    public static String formatFileSize(long bytes) {
        return formatSize(bytes);
    }

    /**
     * How much of total is done, as a whole percent: 5900 of 6000 gives "98%".
     */
    public static String formatProgress(long done, long total) {
        return (total > 0 ? done * 100 / total : 0) + "%";
    }

    public static long totalSize(List<File> files) {
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        return size;
    }

    public static String totalSizeText(List<File> files) {
        return formatSize(totalSize(files));
    }

    public static long getTotalSize(List<MediaObj> media) {
        long size = 0;
        for (MediaObj item : media) {
            size += item.getSize();
        }
        return size;
    }

    public static String formatTotalSize(List<MediaObj> media) {
        return formatSize(getTotalSize(media));
    }

    /**
     * The document for path inside a folder tree the user gave the app access to (a removable
     * card through the storage access framework), created when it is missing; null when no such
     * tree holds path.
     */
    public static DocumentFile findSafDocument(Context context, String path) {
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            String[] treeId = DocumentsContract.getTreeDocumentId(permission.getUri()).split(":", 2);
            String root = "/storage/" + treeId[0] + (treeId.length > 1 && !treeId[1].isEmpty() ? "/" + treeId[1] : "");
            if (!permission.isWritePermission() || !path.startsWith(root + "/")) {
                continue;
            }
            DocumentFile document = DocumentFile.fromTreeUri(context, permission.getUri());
            String[] names = path.substring(root.length() + 1).split("/");
            for (int i = 0; document != null && i < names.length; i++) {
                DocumentFile child = document.findFile(names[i]);
                if (child == null) {
                    child = i < names.length - 1 ? document.createDirectory(names[i])
                            : document.createFile(getMimeType(path), names[i]);
                }
                document = child;
            }
            return document;
        }
        return null;
    }
}
