package com.fendaria.emailtotal.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A mail deleted while offline, kept until the server delete is done.
 */
@Entity
public class EmailDelete {
    @PrimaryKey(autoGenerate = true)
    public int emailDeleteID;
    public String emailId;
    public String accountEmail;
    public String apiFolder;
    public long deleteTime;
}
