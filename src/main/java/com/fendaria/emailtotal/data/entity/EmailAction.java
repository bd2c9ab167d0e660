package com.fendaria.emailtotal.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A change made to a mail while offline (move, read, flag), replayed on the server later.
 */
@Entity
public class EmailAction {
    @PrimaryKey(autoGenerate = true)
    public int emailActionID;
    public String emailId;
    public int action;
    public boolean isRead;
    public boolean isFlagged;
    public String fromFolder;
    public String toFolder;
    public long createTime;
    public String accountEmail;
}
