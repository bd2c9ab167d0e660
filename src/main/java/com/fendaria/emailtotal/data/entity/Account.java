package com.fendaria.emailtotal.data.entity;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import utils.LocaleHelper;
import utils.StringUtils;

/**
 * A signed-in mail account: its address, sign-in type and password, names, signature and the
 * server names of its standard folders.
 */
@Entity
public class Account {
    /**
     * The address is the primary key and starts as "" so that an Account from the no-argument
     * constructor still has a non-null key. Room rejects a null primary key.
     */
    @PrimaryKey
    @NonNull
    private String accountEmail = "";
    private int accountType;
    private String password;
    private String fullName;
    private String firstName;
    private String lastName;
    private String thumbnailUrl;
    private String signature;
    /**
     * These defaults stay in place until a setter replaces them. getFolderNeed's fallback always
     * uses folderNameInbox, so with no setter call it asks the server for "INBOX".
     */
    private String folderNameInbox = "INBOX";
    private String folderNameSent = "SENT";
    private String folderNameDraft = "DRAFT";
    private String folderNameSpam = "SPAM";
    private String folderNameTrash = "TRASH";
    private String folderNameOutbox = "OUTBOX";

    /**
     * The server's folders, each with its type; not stored in the database.
     */
    @Ignore
    public List<EmailFolder> listAnotherFolder = new ArrayList<>();

    public Account() {
    }

    @Ignore
    public Account(@NonNull String accountEmail) {
        this.accountEmail = accountEmail;
    }

    /**
     * The signature a new account starts with; the same text as AccountManager.getDefaultSignature.
     */
    public static String getSignatureDefault(Context context) {
        // Two localized strings are joined around a fixed middle literal, so the text follows the
        // locale of the given context.
        return StringUtils.concat(context.getString(R.string.msg_sent_from_email_client_app_0), "acmeapps.Letters",
                context.getString(R.string.msg_sent_from_email_client_app_2));
    }

    /**
     * The account's folder of the given type; the inbox while the server's folders are not known.
     */
    public EmailFolder getFolderNeed(int folderType) {
        // The field is public and may be set to null, so it is checked first. The loop returns the
        // first folder whose type matches, so if two share a type, the one earlier in the list
        // wins.
        if (listAnotherFolder != null) {
            for (EmailFolder folder : listAnotherFolder) {
                if (folder.folderType == folderType) {
                    return folder;
                }
            }
        }
        // A new folder is built on each call and never added to the list. For example, asking for
        // a type that is not listed gives a folder named by the localized inbox string with server
        // name folderNameInbox. This needs BaseApplication to have started, because it uses the
        // app context.
        return new EmailFolder(LocaleHelper.applyLocale(BaseApplication.getAppContext()).getString(R.string.menu_nav_inbox),
                null, folderNameInbox, null, null, 1);
    }

    /**
     * The full name when there is one, else the address.
     */
    public String getDisplayInfo() {
        // TextUtils.isEmpty treats null and "" alike, so fullName "" gives accountEmail.
        return TextUtils.isEmpty(fullName) ? accountEmail : fullName;
    }

    @NonNull
    public String getAccountEmail() {
        return accountEmail;
    }

    /**
     * Room treats a different address as a different row, so changing it and saving stores a new
     * account rather than renaming the old one.
     */
    public void setAccountEmail(@NonNull String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getFolderNameInbox() {
        return folderNameInbox;
    }

    public void setFolderNameInbox(String folderNameInbox) {
        this.folderNameInbox = folderNameInbox;
    }

    public String getFolderNameSent() {
        return folderNameSent;
    }

    public void setFolderNameSent(String folderNameSent) {
        this.folderNameSent = folderNameSent;
    }

    public String getFolderNameDraft() {
        return folderNameDraft;
    }

    public void setFolderNameDraft(String folderNameDraft) {
        this.folderNameDraft = folderNameDraft;
    }

    public String getFolderNameSpam() {
        return folderNameSpam;
    }

    public void setFolderNameSpam(String folderNameSpam) {
        this.folderNameSpam = folderNameSpam;
    }

    public String getFolderNameTrash() {
        return folderNameTrash;
    }

    public void setFolderNameTrash(String folderNameTrash) {
        this.folderNameTrash = folderNameTrash;
    }

    public String getFolderNameOutbox() {
        return folderNameOutbox;
    }

    public void setFolderNameOutbox(String folderNameOutbox) {
        this.folderNameOutbox = folderNameOutbox;
    }
}
