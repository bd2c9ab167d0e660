/*
 * Carries one attachment's id, name, size, path and downloaded path between Android components as
 * a Parcel. Android calls CREATOR to rebuild an object from a Parcel. The Parcel constructor and
 * writeToParcel must handle the fields in the same order.
 */
package com.fendaria.emailtotal.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An attached or inline file of a mail; stored inside the Email row as JSON.
 */
public class EmailAttachmentFile implements Parcelable {
    /**
     * The Content-ID, or messageId + "_" + file name when the part has none.
     */
    public String id;
    public String name;
    public long size;
    public String path;
    /**
     * Null until setPathDownloaded is called, since neither constructor gives it a value unless
     * the Parcel held one. It travels through the Parcel like the public fields.
     */
    private String pathDownloaded;

    public EmailAttachmentFile() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, name, size, path, pathDownloaded. If
     * one order changes and the other does not, values shift into the wrong fields, for example
     * size being read from a string slot.
     */
    protected EmailAttachmentFile(Parcel in) {
        id = in.readString();
        name = in.readString();
        size = in.readLong();
        path = in.readString();
        pathDownloaded = in.readString();
    }

    public static final Creator<EmailAttachmentFile> CREATOR = new Creator<EmailAttachmentFile>() {
        @Override
        public EmailAttachmentFile createFromParcel(Parcel in) {
            return new EmailAttachmentFile(in);
        }

        @Override
        public EmailAttachmentFile[] newArray(int size) {
            return new EmailAttachmentFile[size];
        }
    };

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getPathDownloaded() {
        return pathDownloaded;
    }

    public void setPathDownloaded(String pathDownloaded) {
        this.pathDownloaded = pathDownloaded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor depends on.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeString(path);
        dest.writeString(pathDownloaded);
    }
}
