package com.fendaria.emailtotal.data.entity;

/**
 * A mail folder: the name shown, the name the server knows it by, and its type (1 inbox, 2 sent,
 * 3 spam, 4 draft, 5 trash, 6 outbox, 7 snoozed, 8 any other).
 */
public class EmailFolder {
    public String displayName;
    public String apiName;
    public int folderType;

    /**
     * The second, fourth and fifth values are not kept: nothing reads them.
     */
    public EmailFolder(String displayName, String displayNameLocal, String apiName, String parentName,
                       String separator, int folderType) {
        this.displayName = displayName;
        this.apiName = apiName;
        this.folderType = folderType;
    }
}
