/*
 * Room table "Rule" describing a per-account mail rule as strings for type, comparison, data and
 * action, plus a target folder name, creation time and an enabled flag.
 */
package com.fendaria.emailtotal.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import app.email.dao.AccountManager;

@Entity(tableName = "Rule")
public class Rule implements Serializable {
    /**
     * String constants whose names pair them with typeRule, compareRule and actionRule.
     */
    public static final String RULE_TYPE_EMAIL = "Email";
    public static final String RULE_TYPE_SUBJECT = "Subject";
    public static final String RULE_COMPARE_IS = "Is";
    public static final String RULE_COMPARE_CONTAIN = "Contain";
    public static final String RULE_ACTION_MOVE = "Move";

    /**
     * Evaluated each time a Rule is constructed, so a new rule takes whatever AccountManager
     * reports as the current account at that moment.
     */
    public String email = AccountManager.getCurrentAccountEmail();

    @PrimaryKey(autoGenerate = true)
    public int ruleId;
    public String typeRule;
    public String compareRule;
    public String dataRule;
    public String actionRule;
    public String mailActionFolderName;
    public long timeCreated;
    /**
     * Stored as an int column; new rules start at 1.
     */
    public int enabled = 1;


    @Override
    public String toString() {
        return "Rule{" +
                "email=" + email +
                ", ruleId=" + ruleId +
                ", typeRule='" + typeRule + '\'' +
                ", compareRule='" + compareRule + '\'' +
                ", dataRule='" + dataRule + '\'' +
                ", actionRule='" + actionRule + '\'' +
                ", mailActionFolderName='" + mailActionFolderName + '\'' +
                ", timeCreated=" + timeCreated +
                ", enabled=" + enabled +
                '}';
    }
}
