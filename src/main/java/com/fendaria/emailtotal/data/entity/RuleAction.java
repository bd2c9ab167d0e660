/*
 * Holds an email id as primary key, its JSON text and an integer state.
 */
package com.fendaria.emailtotal.data.entity;

import androidx.room.PrimaryKey;

public class RuleAction {
    @PrimaryKey
    public String emailId;
    public String emailJson;
    public int state;
}
