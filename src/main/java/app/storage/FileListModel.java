/*
 * Folder-browsing model that sends lists of subdirectories to a FilesCallback. loadRoots lists the
 * storage roots, openDirectory moves into a chosen entry, and goUp moves to the parent or, from a
 * root, back to the root list. These calls share the current directory, the root flag and
 * includeHidden. The same entries list is cleared and refilled each time, so a listener that keeps
 * it sees it change.
 */
package app.storage;

import android.os.Environment;
import android.text.TextUtils;

import com.fendaria.emailtotal.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.emailclient.ExternalStorageUtils;

import app.files.FilesCallback;
import app.files.FileItem;

public class FileListModel {
    public final String TAG = "SaveToDeviceHelper";

    private ArrayList<FileItem> entries = new ArrayList<>();
    private FilesCallback listener;

    private File currentDir;
    private File externalRoot;
    private File secondaryRoot;
    private boolean atRoot;
    private boolean includeHidden;

    /**
     * Lists the subdirectories of the given directory and passes them, sorted, to the listener.
     */
    private void listEntries(File parent, boolean includeHidden) {
        entries.clear();

        // listFiles returns null for an unreadable path or a non-directory, which leaves the list
        // empty but still notifies the listener.
        File[] files = parent.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    FileItem d = new FileItem(file);
                    d.includeHidden = includeHidden;
                    entries.add(d);
                }
            }
        }

        if (this.listener != null) {
            // Sorting happens only when a listener is set.
            Collections.sort(entries);
            this.listener.onFilesReady(entries, parent.getAbsolutePath());
        }
    }

    public void goUp() {
        // Needs openDirectory first so that currentDir is set; at either storage root it returns
        // to the root list instead of climbing higher.
        if (currentDir.equals(externalRoot) || currentDir.equals(secondaryRoot)) {
            loadRoots();
        } else {
            currentDir = currentDir.getParentFile();
            listEntries(currentDir, this.includeHidden);
        }
    }

    public void openDirectory(FileItem entry) {
        atRoot = false;
        this.includeHidden = entry.includeHidden;
        currentDir = new File(entry.getPath());
        listEntries(currentDir, this.includeHidden);
    }

    public String getCurrentPath() {
        if (atRoot) {
            // At the root list the path is the external root's parent, so an external root /a/b
            // reports /a.
            return externalRoot.getParentFile().getAbsolutePath();
        } else {
            return currentDir.getAbsolutePath();
        }

    }

    public void loadRoots() {
        atRoot = true;
        externalRoot = Environment.getExternalStorageDirectory();
        String p = System.getenv("SECONDARY_STORAGE");
        if (p != null) {
            this.secondaryRoot = new File(System.getenv("SECONDARY_STORAGE"));
        }

        String removableStoragePath = ExternalStorageUtils.getRemovableStoragePath(BaseApplication.getInstance());
        // A non-empty removable storage path overrides SECONDARY_STORAGE; if neither supplies a
        // path, secondaryRoot keeps its earlier value.
        if (!TextUtils.isEmpty(removableStoragePath)) {
            this.secondaryRoot = new File(removableStoragePath);
        }

        entries.clear();
        if (secondaryRoot != null) {
            if (this.secondaryRoot.exists()) {
                FileItem entry = new FileItem(secondaryRoot);
                // The secondary root is listed first and marked includeHidden, which openDirectory
                // passes down to its listing.
                entry.includeHidden = true;
                entries.add(entry);
            }
        }

        if (externalRoot.exists()) {
            FileItem entry = new FileItem(externalRoot);
            this.entries.add(entry);
        }

        if (this.listener != null) {
            this.listener.onFilesReady(this.entries, "/");
        }
    }

    public boolean isAtRoot() {
        return atRoot;
    }

    public boolean isIncludeHidden() {
        return includeHidden;
    }

    public void setListener(FilesCallback listener) {
        this.listener = listener;
    }
}
