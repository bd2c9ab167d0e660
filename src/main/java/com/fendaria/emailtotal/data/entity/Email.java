/*
 * Room entity for one mail in one folder. The key joins emailId and folderName, so the same mail
 * filed in two folders is two rows. It is also Parcelable so it can pass between screens: the
 * Parcel constructor reads fields in exactly the order writeToParcel writes them. The copy
 * constructor gives new lists that share the same Contact and attachment objects.
 */
package com.fendaria.emailtotal.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

import java.util.ArrayList;

/**
 * A mail as stored locally; one row per mail and folder. The address and file lists are stored as
 * JSON text (ContactListConverter, AttachmentFileListConverter).
 */
@Entity(primaryKeys = {"emailId", "folderName"})
public class Email implements Parcelable {
    // First half of the composite key. Room needs it non-null.
    @NonNull
    public String emailId;
    public boolean isUnRead;
    public boolean isFlagged;
    public boolean isContainAttachment;
    public long dateLong;
    public String snippet;
    public String subject;
    public String accountEmail;
    public String body;
    public String date;
    public String fromAddress;
    public String fromName;
    public long snoozedTime;
    // Second half of the key. It is not set by the one-argument constructor, so callers assign it
    // before saving.
    @NonNull
    public String folderName;
    /**
     * 1 for a mail listed in its folder; rows of type 2 are cleared by deleteEmailsOfTypeTwo.
     */
    public int type;
    // These start empty, but the Parcel constructor and the copy constructor can leave them null
    // when the source held null.
    public ArrayList<Contact> toAddress = new ArrayList<>();
    public ArrayList<Contact> ccAddress = new ArrayList<>();
    public ArrayList<Contact> bccAddress = new ArrayList<>();
    public ArrayList<EmailAttachmentFile> attachFiles = new ArrayList<>();
    public ArrayList<EmailAttachmentFile> inlineFiles = new ArrayList<>();
    public String emailServerId;
    public int syncWithServerState;

    /**
     * Selection state of the list screens; not stored.
     */
    @Ignore
    public boolean isSelected;

    // Room uses this constructor and assigns the remaining public fields directly.
    public Email(@NonNull String emailId) {
        this.emailId = emailId;
    }

    /**
     * A copy whose lists are new lists holding the same items.
     */
    @Ignore
    public Email(Email other) {
        // The copy is shallow per item: changing a Contact or attachment object in one Email shows
        // in the other. Adding to or removing from a list does not.
        emailId = other.emailId;
        isUnRead = other.isUnRead;
        isFlagged = other.isFlagged;
        isContainAttachment = other.isContainAttachment;
        dateLong = other.dateLong;
        snippet = other.snippet;
        subject = other.subject;
        accountEmail = other.accountEmail;
        body = other.body;
        date = other.date;
        fromAddress = other.fromAddress;
        fromName = other.fromName;
        snoozedTime = other.snoozedTime;
        folderName = other.folderName;
        type = other.type;
        toAddress = copy(other.toAddress);
        ccAddress = copy(other.ccAddress);
        bccAddress = copy(other.bccAddress);
        attachFiles = copy(other.attachFiles);
        inlineFiles = copy(other.inlineFiles);
        emailServerId = other.emailServerId;
        syncWithServerState = other.syncWithServerState;
        isSelected = other.isSelected;
    }

    // Returns null for null rather than letting the ArrayList constructor throw.
    private static <T> ArrayList<T> copy(ArrayList<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }

    @SuppressWarnings("unchecked")
    @Ignore
    protected Email(Parcel in) {
        // The read order must match writeToParcel field for field. Any added field needs a
        // matching write at the same position, or every later value is read wrongly.
        emailId = in.readString();
        // A boolean travels as a byte, and any nonzero byte reads as true.
        isUnRead = in.readByte() != 0;
        isFlagged = in.readByte() != 0;
        isContainAttachment = in.readByte() != 0;
        dateLong = in.readLong();
        snippet = in.readString();
        subject = in.readString();
        accountEmail = in.readString();
        body = in.readString();
        date = in.readString();
        fromAddress = in.readString();
        fromName = in.readString();
        snoozedTime = in.readLong();
        folderName = in.readString();
        type = in.readInt();
        // Address lists travel as Serializable because Contact is Serializable, which needs these
        // unchecked casts. Attachment lists use typed lists with EmailAttachmentFile.CREATOR
        // instead.
        toAddress = (ArrayList<Contact>) in.readSerializable();
        ccAddress = (ArrayList<Contact>) in.readSerializable();
        bccAddress = (ArrayList<Contact>) in.readSerializable();
        attachFiles = in.createTypedArrayList(EmailAttachmentFile.CREATOR);
        inlineFiles = in.createTypedArrayList(EmailAttachmentFile.CREATOR);
        emailServerId = in.readString();
        syncWithServerState = in.readInt();
        // The selection state travels in the Parcel even though Room does not store it.
        isSelected = in.readByte() != 0;
    }

    // Parcelable requires this public static CREATOR to rebuild Email objects and arrays from a
    // Parcel.
    public static final Creator<Email> CREATOR = new Creator<Email>() {
        @Override
        public Email createFromParcel(Parcel in) {
            return new Email(in);
        }

        @Override
        public Email[] newArray(int size) {
            return new Email[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(emailId);
        dest.writeByte((byte) (isUnRead ? 1 : 0));
        dest.writeByte((byte) (isFlagged ? 1 : 0));
        dest.writeByte((byte) (isContainAttachment ? 1 : 0));
        dest.writeLong(dateLong);
        dest.writeString(snippet);
        dest.writeString(subject);
        dest.writeString(accountEmail);
        dest.writeString(body);
        dest.writeString(date);
        dest.writeString(fromAddress);
        dest.writeString(fromName);
        dest.writeLong(snoozedTime);
        dest.writeString(folderName);
        dest.writeInt(type);
        // writeSerializable must stay paired with readSerializable and writeTypedList with
        // createTypedArrayList. Mixing the two forms would break reading.
        dest.writeSerializable(toAddress);
        dest.writeSerializable(ccAddress);
        dest.writeSerializable(bccAddress);
        dest.writeTypedList(attachFiles);
        dest.writeTypedList(inlineFiles);
        dest.writeString(emailServerId);
        dest.writeInt(syncWithServerState);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
