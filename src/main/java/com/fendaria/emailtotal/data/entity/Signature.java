/*
 * Room table "Signature" keeping one signature text per account email, which is its non-null
 * primary key.
 */
package com.fendaria.emailtotal.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "Signature")
public class Signature {
    @PrimaryKey
    public @NonNull
    String accountEmail;
    public String signature;
}
