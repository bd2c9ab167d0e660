/*
 * Receives one listing's items together with the path they came from.
 */
package app.files;

import java.util.ArrayList;

public interface FilesCallback {
    void onFilesReady(ArrayList<FileItem> files, String folderPath);
}
