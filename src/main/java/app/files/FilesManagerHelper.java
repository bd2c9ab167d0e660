/*
 * Drives a folder browser. loadRoots offers the secondary and primary storage roots, and
 * openFolder and goToParent list a folder off the main thread. Every result reaches a single
 * FilesCallback. listFilesInBackground runs on the RxJava io scheduler, and then onFilesLoaded or
 * onLoadError refill the shared items list on the main thread. Only one listing is live at a time,
 * because each new load disposes the previous subscription first. goToParent needs currentDir to
 * be set, so openFolder must have run before it.
 */
package app.files;

import android.os.Environment;
import android.text.TextUtils;

import com.fendaria.emailtotal.BaseApplication;
import com.utility.ErrorLogger;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.emailclient.ExternalStorageUtils;

/**
 * Lists the storage roots and the contents of folders.
 */
public class FilesManagerHelper {
    public final String tag = "FilesManagerHelper";
    /**
     * Holds the listing in flight. Disposing it keeps a stale result from overwriting items after
     * the user has moved to another folder.
     */
    private Disposable disposable;
    private File externalStorage;
    private File secondaryStorage;
    private File currentDir;
    private FilesCallback callback;
    /**
     * Set to true by loadRoots and to false by openFolder. goToParent changes it only when it
     * falls back to loadRoots.
     */
    private boolean loading;
    /**
     * The same list instance goes to the callback each time and is later cleared and refilled. A
     * receiver that keeps the reference sees its contents change.
     */
    private ArrayList<FileItem> items = new ArrayList<>();

    /**
     * Runs on an io thread. A folder that can't be listed yields an empty list rather than an
     * error. The sort uses FileItem.compareTo, so names are ordered case-insensitively.
     */
    private static void listFilesInBackground(File folder, SingleEmitter<List<FileItem>> emitter) {
        File[] files = folder.listFiles();
        List<FileItem> listFiles = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                listFiles.add(new FileItem(file));
            }
        }
        Collections.sort(listFiles);
        emitter.onSuccess(listFiles);
    }

    private void loadFolder(final File folder) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Cleared at once, so the previous folder's entries don't stay in the shared list while
        // the new listing loads.
        items.clear();
        disposable = Single.create((SingleOnSubscribe<List<FileItem>>) emitter -> listFilesInBackground(folder, emitter))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(files -> onFilesLoaded(folder, files), throwable -> onLoadError(folder, throwable));
    }

    /**
     * Runs on the main thread because of observeOn. The folder is reported by its absolute path.
     */
    private void onFilesLoaded(File folder, List<FileItem> files) {
        if (items == null) {
            return;
        }
        items.clear();
        items.addAll(files);
        if (callback != null) {
            callback.onFilesReady(items, folder.getAbsolutePath());
        }
    }

    /**
     * Logs the message and still notifies the callback, with an empty list and the folder's path,
     * so the receiver always hears back from a load.
     */
    private void onLoadError(File folder, Throwable throwable) {
        ErrorLogger.logError(throwable.getMessage());
        if (items == null) {
            return;
        }
        items.clear();
        if (callback != null) {
            callback.onFilesReady(items, folder.getAbsolutePath());
        }
    }

    public void goToParent() {
        // At either storage root the parent would leave the browsable area, so the roots view is
        // shown instead of a folder listing.
        if (currentDir.equals(externalStorage) || currentDir.equals(secondaryStorage)) {
            loadRoots();
            return;
        }
        //not root ==> we can go parent safely
        currentDir = currentDir.getParentFile();
        loadFolder(currentDir);
    }

    public void openFolder(FileItem fileItem) {
        loading = false;
        currentDir = new File(fileItem.getPath());
        loadFolder(currentDir);
    }

    public void loadRoots() {
        loading = true;
        // Disposing here keeps a pending folder listing from replacing the roots once they are
        // shown.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        externalStorage = Environment.getExternalStorageDirectory();
        // The SECONDARY_STORAGE environment variable is read first, and a non-empty path from
        // ExternalStorageUtils overrides it. If neither exists, secondaryStorage keeps its
        // previous value.
        if (System.getenv("SECONDARY_STORAGE") != null) {
            secondaryStorage = new File(System.getenv("SECONDARY_STORAGE"));
        }
        String root = ExternalStorageUtils.getSecondaryStoragePath(BaseApplication.getInstance());
        if (!TextUtils.isEmpty(root)) {
            secondaryStorage = new File(root);
        }
        items.clear();
        // The secondary root is listed before the primary one. A root that doesn't exist on disk
        // is left out.
        if (secondaryStorage != null && secondaryStorage.exists()) {
            items.add(new FileItem(secondaryStorage));
        }
        if (externalStorage.exists()) {
            items.add(new FileItem(externalStorage));
        }
        if (callback != null) {
            // The roots view is reported with the path "/" rather than the path of a real folder.
            callback.onFilesReady(items, "/");
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setCallback(FilesCallback callback) {
        this.callback = callback;
    }
}
