/*
 * Holds one device file's path, name, size, date, type, thumbnail and selection state. It is
 * Serializable, but the thumbnail is transient, so after serialization it comes back null and has
 * to be loaded again.
 */
package com.fendaria.emailtotal.data.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * An image (typeFile 0) or video (typeFile 1) of the device offered for attaching; newest first
 * when sorted.
 */
public class MediaObj implements Serializable, Comparable<MediaObj> {
    private String path;
    private String name;
    private long size;
    private long date;
    private int typeFile;
    /**
     * Transient because a Bitmap is not Serializable; a copy restored from serialized form has no
     * thumbnail.
     */
    private transient Bitmap thumbnail;
    private boolean select;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getTypeFile() {
        return typeFile;
    }

    public void setTypeFile(int typeFile) {
        this.typeFile = typeFile;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int compareTo(MediaObj other) {
        // The arguments are swapped to give a descending order. If this.date is 200 and other.date
        // is 100, Long.compare(100, 200) returns -1, so the newer item sorts first.
        return Long.compare(other.date, date);
    }
}
