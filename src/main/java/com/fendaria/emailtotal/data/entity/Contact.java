package com.fendaria.emailtotal.data.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A mail address with an optional name; one row per address.
 */
@Entity
public class Contact implements Serializable {
    @PrimaryKey
    @NonNull
    public String email;
    public String name;

    public Contact(@NonNull String email) {
        this.email = email;
    }

    @Ignore
    public Contact(@NonNull String email, String name) {
        this.email = email;
        this.name = name;
    }

    /**
     * The name when there is one, else the address.
     */
    public String getDisplayInfo() {
        return TextUtils.isEmpty(name) ? email : name;
    }
}
