package com.fendaria.emailtotal.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A blocked sender of one account; the key joins both addresses, so blocking the same sender
 * again replaces the row.
 */
@Entity
public class BlackContact {
    @PrimaryKey
    @NonNull
    public String primaryKey;
    public String blackEmail;
    public String accountEmail;
    public long dateLong;

    public BlackContact(String blackEmail, String accountEmail, long dateLong) {
        this.primaryKey = accountEmail + "_" + blackEmail;
        this.blackEmail = blackEmail;
        this.accountEmail = accountEmail;
        this.dateLong = dateLong;
    }
}
