/*
 * Builds a version 1 database file by hand at the app's database path, with seven tables and one
 * account and one mail row, and stamps it as version 1. It then opens the database through
 * EmailDatabase and checks three things: the old rows can still be read, the columns added later
 * hold their defaults, and the rules table that version 1 lacks exists and works.
 */
package com.fendaria.emailtotal.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.Rule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.email.dao.Db;

/** A version 1 "email.db" file is migrated to version 4 when the app opens it, keeping its rows. */
@RunWith(RobolectricTestRunner.class)
public class EmailDatabaseMigrationTest {

    @Test
    public void migratesVersion1FileTo4() throws Exception {
        Db.reset();
        // The file is named email.db and sits in the application's database directory, where the
        // test expects EmailDatabase.getInstance to find it.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("email.db"), null);
        // These statements give the version 1 schema. It has no Rule table, so the rule insert at
        // the end can only succeed if the migration created one.
        v1.execSQL("CREATE TABLE `Account` (`accountEmail` TEXT NOT NULL, `accountType` INTEGER NOT NULL, `password` TEXT, `fullName` TEXT, `firstName` TEXT, `lastName` TEXT, `thumbnailUrl` TEXT, `signature` TEXT, `folderNameInbox` TEXT, `folderNameSent` TEXT, `folderNameDraft` TEXT, `folderNameSpam` TEXT, `folderNameTrash` TEXT, `folderNameOutbox` TEXT, PRIMARY KEY(`accountEmail`))");
        v1.execSQL("CREATE TABLE `Email` (`emailId` TEXT NOT NULL, `isUnRead` INTEGER NOT NULL, `isFlagged` INTEGER NOT NULL, `isContainAttachment` INTEGER NOT NULL, `dateLong` INTEGER NOT NULL, `snippet` TEXT, `subject` TEXT, `accountEmail` TEXT, `body` TEXT, `date` TEXT, `fromAddress` TEXT, `fromName` TEXT, `folderName` TEXT NOT NULL, `type` INTEGER NOT NULL, `toAddress` TEXT, `ccAddress` TEXT, `bccAddress` TEXT, `attachFiles` TEXT, `emailServerId` TEXT, `syncWithServerState` INTEGER NOT NULL, PRIMARY KEY(`emailId`, `folderName`))");
        v1.execSQL("CREATE TABLE `Contact` (`email` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`email`))");
        v1.execSQL("CREATE TABLE `BlackContact` (`primaryKey` TEXT NOT NULL, `blackEmail` TEXT, `accountEmail` TEXT, `dateLong` INTEGER NOT NULL, PRIMARY KEY(`primaryKey`))");
        v1.execSQL("CREATE TABLE `EmailDelete` (`emailDeleteID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `emailId` TEXT, `accountEmail` TEXT, `apiFolder` TEXT, `deleteTime` INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE `EmailAction` (`emailActionID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `emailId` TEXT, `action` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isFlagged` INTEGER NOT NULL, `fromFolder` TEXT, `toFolder` TEXT, `createTime` INTEGER NOT NULL, `accountEmail` TEXT)");
        v1.execSQL("CREATE TABLE `Signature` (`accountEmail` TEXT NOT NULL, `signature` TEXT, PRIMARY KEY(`accountEmail`))");
        // Only the NOT NULL key, the type and the inbox folder name are filled, so every other
        // account column stays null.
        v1.execSQL("INSERT INTO Account (accountEmail, accountType, folderNameInbox) VALUES ('me@mail.test', 4, 'INBOX')");
        // The key pair ('m1', 'INBOX') matches the composite primary key (emailId, folderName),
        // which is the pair getEmail looks up below.
        v1.execSQL("INSERT INTO Email (emailId, isUnRead, isFlagged, isContainAttachment, dateLong, subject, accountEmail, folderName, type, syncWithServerState)"
                + " VALUES ('m1', 1, 0, 0, 5, 'Hello', 'me@mail.test', 'INBOX', 1, 0)");
        // setVersion writes SQLite's user_version, which is the number the migration starts from.
        // Closing the handle leaves the file free for the app's own open.
        v1.setVersion(1);
        v1.close();

        EmailDatabase database = EmailDatabase.getInstance();
        Email email = Db.io(() -> database.getEmailDao().getEmail("m1", "INBOX"));
        assertEquals("Hello", email.subject);
        // snoozedTime and inlineFiles are not version 1 columns, so these asserts check the values
        // the migration leaves in them: 0 and an empty list.
        assertEquals(0, email.snoozedTime);
        assertTrue(email.inlineFiles.isEmpty());
        List<Account> accounts = Db.first(database.getAccountDao().getAllAccounts());
        assertEquals("me@mail.test", accounts.get(0).getAccountEmail());

        // A rule row written and then read back for the same address proves the migrated schema
        // has a working rule table.
        Rule rule = new Rule();
        rule.email = "me@mail.test";
        Db.io(() -> database.getRuleDao().insertRule(rule));
        assertEquals(1, Db.io(() -> database.getRuleDao().getRulesForAccount("me@mail.test")).size());
    }
}
