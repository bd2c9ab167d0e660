/*
 * Moves downloaded files to their destinations and fetches email attachments, remembering where
 * each one was saved. moveFile tries a rename, then a channel copy, then a byte-stream copy,
 * stopping at the first that succeeds. moveToUri tries a rename and then writes through the
 * content resolver to a storage-access document. download relays save events to the listener set
 * by setListener and records the saved path under the attachment's file name, which getLocalPath
 * reads back before trying the attachment's own path.
 */
package app.attachment;

import android.text.TextUtils;

import email.EmailFolderApi;

import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import utils.FileUtils;
import app.emailclient.AppLogger;
import utils.StringUtils;
import app.prefs.JsonPreferences;
import cache.CacheManager;
import androidx.documentfile.provider.DocumentFile;

public class AttachmentModel {

    /**
     * Tag passed to every AppLogger call in this class.
     */
    public final String TAG = "DownloadAttachmentHelper";

    /**
     * Set true when download starts, and back to false on cancel or when the save callback reports
     * success or error.
     */
    private boolean downloading;

    /**
     * Fetched once in the constructor; getLocalPath reads recorded download paths from it.
     */
    private JsonPreferences preferences;

    private AttachmentDownloadListener listener;

    public AttachmentModel() {
        preferences = CacheManager.getInstance().getPreferences();
    }

    public void cancel() {
        downloading = false;
        EmailFolderApi.refreshEmails();
    }

    /**
     * Sends the whole source through one FileChannel.transferTo call into a destination that
     * FileOutputStream creates or truncates. Try-with-resources closes both streams, and any
     * exception is logged with the elapsed milliseconds and returned as false.
     */
    public boolean copyFile(File srcFile, File destFile) {
        long startCopyTime = System.currentTimeMillis();
        try {
            try (FileInputStream inputStream = new FileInputStream(srcFile);
                 FileOutputStream outputStream = new FileOutputStream(destFile)) {
                FileChannel in = inputStream.getChannel();
                FileChannel out = outputStream.getChannel();
                in.transferTo(0, in.size(), out);
            }
            AppLogger.debug(TAG, "copy_delay_Success: " + (System.currentTimeMillis() - startCopyTime));
            return true;
        } catch (Exception ex) {
            AppLogger.debug(TAG, "copy_file: " + ex.getMessage());
            AppLogger.debug(TAG, "copy_delay: " + (System.currentTimeMillis() - startCopyTime));
            return false;
        }
    }

    /**
     * Opens the document's URI in "w" mode through the application's content resolver and streams
     * the source into it in 1 KB chunks. For example, a 2,500-byte file is written as 1,024, 1,024
     * and 452 bytes before read returns -1.
     */
    public boolean copyToUri(File source, File destFile, DocumentFile uri) {
        long startCopyTime = System.currentTimeMillis();
        try {
            try (FileInputStream inputStream = new FileInputStream(source);
                 OutputStream outputStream = BaseApplication.getInstance().getContentResolver().openOutputStream(uri.getUri(), "w")) {
                byte[] buffer = new byte[1024];
                int byteread = 0;
                while ((byteread = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, byteread);
                }
            }
            return true;
        } catch (Exception ex) {
            AppLogger.debug(TAG, "copy_file: " + ex.getMessage());
            AppLogger.debug(TAG, "copy_delay: " + (System.currentTimeMillis() - startCopyTime));
            return false;
        }
    }

    /**
     * Last fallback of moveFile. Missing parent directories are created first because
     * FileOutputStream does not create them, and either catch branch logs the message and ends in
     * false.
     */
    public boolean moveFileSlow(File source, File destFile) {
        try {
            File parent = destFile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = new FileInputStream(source.getAbsolutePath());
                 OutputStream out = new FileOutputStream(destFile.getAbsolutePath())) {
                byte[] buffer = new byte[1024];
                int byteread = 0;
                while ((byteread = in.read(buffer)) != -1) {
                    out.write(buffer, 0, byteread);
                }
            }
            return true;

        } catch (FileNotFoundException ex) {
            AppLogger.errorMessage(TAG, "moveFileSlower: " + ex.getMessage());
        } catch (Exception ex) {
            AppLogger.errorMessage(TAG, "moveFileSlower: " + ex.getMessage());
        }
        return false;
    }

    /**
     * Null paths give false and identical paths give true without touching the disk. Otherwise the
     * three strategies run in order of cost, and the first success ends the chain.
     */
    public boolean moveFile(String src, String dstPathToFile) {
        if (src == null || dstPathToFile == null) {
            return false;
        }
        if (src.equals(dstPathToFile)) {
            return true;
        }
        boolean check = false;
        AppLogger.debug(TAG, "move from:" + src);
        AppLogger.debug(TAG, "move to:" + dstPathToFile);
        File file = new File(src);
        File destFile = new File(dstPathToFile);
        // renameTo signals failure by returning false rather than throwing, for example across
        // filesystems, which lets the copy fallbacks take over.
        check = file.renameTo(destFile);
        AppLogger.debug(TAG, "moveFileToOtherFolder fast2: " + check);
        if (!check) {
            check = copyFile(file, destFile);
        }
        if (!check) {
            return moveFileSlow(file, destFile);
        }
        return check;
    }

    /**
     * TextUtils.isEmpty rejects both null and empty paths. The content-resolver copy runs only
     * when a document is found for the path and the rename has failed.
     */
    public boolean moveToUri(String src, String path) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(path)) {
            return false;
        }
        if (src.equals(path)) {
            return true;
        }
        boolean check = false;
        AppLogger.debug(TAG, "move from:" + src);
        AppLogger.debug(TAG, "move to:" + path);
        File file = new File(src);
        File destFile = new File(path);
        DocumentFile uri = FileUtils.findSafDocument(BaseApplication.getInstance(), path);
        check = file.renameTo(destFile);
        if (uri != null) {
            if (!check) {
                check = copyToUri(file, destFile, uri);
            }
            return check;
        }
        return false;
    }

    /**
     * Each callback reads listener when it fires, so a listener set after this call still receives
     * the later events.
     */
    public void download(Email email, EmailAttachmentFile attach, String localPath) {
        downloading = true;
        EmailFolderApi.saveAttachment(email, attach, new AttachmentCallback<EmailAttachmentFile>() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onError(String error) {
                downloading = false;
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onProgress(Integer percent) {
                if (listener != null) {
                    listener.onProgress(percent);
                }
            }

            // The result is cast to EmailAttachmentFile. After the listener gets its downloaded
            // path, that path is stored under the attachment's file name so getLocalPath can find
            // it later.
            @Override
            public void onSuccess(Object o) {
                downloading = false;
                if (listener != null) {
                    String pathDownloaded =
                            ((EmailAttachmentFile) o).getPathDownloaded();
                    listener.onSuccess(pathDownloaded);
                    String fileName = FileUtils.getAttachmentFileName(attach);
                    CacheManager.getInstance().getPreferences().putString(fileName, pathDownloaded);
                }
            }
        });

    }

    /**
     * Replaces any earlier listener; null is accepted because every callback checks for it.
     */
    public void setListener(AttachmentDownloadListener l) {
        listener = l;
    }


    /**
     * Returns the first path that is non-empty and exists on disk, checking the preferences record
     * before the attachment's own path, or "" if neither qualifies. For example, if the recorded
     * file was deleted, the attachment's path is checked next.
     */
    public String getLocalPath(EmailAttachmentFile attach) {
        String fileName = FileUtils.getAttachmentFileName(attach);
        String path = preferences.getString(fileName);
        if (!StringUtils.isNullOrEmpty(path) &&
                new File(path).exists()) {
            return path;
        }
        path = attach.getPathDownloaded();
        if (!StringUtils.isNullOrEmpty(path) &&
                new File(path).exists()) {
            return path;
        }
        return "";
    }

}
