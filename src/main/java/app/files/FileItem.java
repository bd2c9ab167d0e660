/*
 * Copies a java.io.File into plain fields when it is built, so later getters don't touch the disk.
 * A directory also gets a count of its readable, non-hidden children. Items sort
 * case-insensitively by name through compareTo.
 */
package app.files;

import java.io.File;

public class FileItem implements Comparable<FileItem> {
    private String name;
    private String path;
    private boolean directory;
    private long lastModified;
    private long size;
    private boolean selected;
    public boolean includeHidden;
    public int childCount = 0;

    /**
     * A null file leaves every field at its default. compareTo then throws when such an item is
     * the receiver.
     */
    public FileItem(File file) {
        if (file != null) {
            this.name = file.getName();
            this.path = file.getAbsolutePath();
            this.directory = file.isDirectory();
            this.lastModified = file.lastModified();
            this.size = file.length();
            // Counting lists the whole directory once for each directory item created, which adds
            // a disk read per folder shown.
            if (file.isDirectory()) countReadableChildren(file);
        }
    }

    @Override
    public int compareTo(FileItem fileItem) {
        // Both names are lowercased first, so "b.txt" and "A.txt" sort as A.txt, then b.txt. A
        // null name on the argument throws NullPointerException.
        if (this.name != null)
            return this.name.toLowerCase().compareTo(fileItem.getName().toLowerCase());
        else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * listFiles returns null when the directory can't be listed, and that case gives a count of
     * zero rather than an error.
     */
    public void countReadableChildren(File root) {
        int count = 0;
        File[] list = root.listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.canRead() && !file.isHidden()) count++;
            }
        }
        childCount = count;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isDirectory() {
        return directory;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
