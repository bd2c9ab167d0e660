/*
 * Holds lists of blocked contacts and deleted ids, with setters that store copies of the lists
 * they are given.
 */
package com.fendaria.emailtotal.data.entity;

import androidx.room.Entity;

import java.util.ArrayList;
import java.util.List;

@Entity
public class FilterListEmail {
    public List<BlackContact> blackContacts;
    public List<String> deletedId;


    public List<BlackContact> getBlackContacts() {
        return blackContacts;
    }

    public List<String> getDeletedId() {
        return deletedId;
    }

    public void setBlackContacts(List<BlackContact> blackContacts) {
        // A fresh ArrayList is built, so later changes to the caller's list do not reach this
        // object; a null argument makes addAll throw NullPointerException.
        this.blackContacts = new ArrayList<>();
        this.blackContacts.addAll(blackContacts);
    }

    public void setDeletedId(List<String> deletedId) {
        this.deletedId = new ArrayList<>();
        this.deletedId.addAll(deletedId);
    }
}
