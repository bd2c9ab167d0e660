/*
 * Declares the Room queries over the Email table. Most single-row lookups and updates pick a row
 * by emailId together with folderName. List queries filter by account and folder and put the
 * newest first by dateLong. The LiveData methods emit again whenever Room sees the Email table
 * change. The summary list queries select only the listing columns, so body and attachment fields
 * stay unset on the Email objects they return.
 */
package app.email.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface EmailDao {

    /**
     * REPLACE overwrites a row with the same key and returns the row id of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertEmail(Email email);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertEmails(List<Email> emails);

    /**
     * Update and delete match rows by the entity's primary key and return how many rows changed.
     */
    @Update
    int updateEmail(Email email);

    @Update
    int updateEmails(List<Email> emails);

    @Delete
    int deleteEmails(List<Email> emails);

    /**
     * Uses exact matches, unlike the LIKE filters below, and returns null when no row matches.
     */
    @Query("SELECT * FROM Email  WHERE emailId = :emailId AND folderName =:folderName")
    Email getEmail(String emailId, String folderName);


    @Query("SELECT * FROM Email  WHERE emailId = :emailId AND folderName =:folderName")
    LiveData<Email> getEmailLive(String emailId, String folderName);

    @Query("UPDATE Email SET body = :body , snippet = :snippet WHERE emailId = :emailId AND folderName = :folderName")
    int updateBodyAndSnippet(String emailId, String folderName, String body, String snippet);

    /**
     * Parameters bind by name, so their order in the method signature does not have to match the
     * SQL.
     */
    @Query("UPDATE Email SET isFlagged = :isFlagged , isUnRead = :isUnread WHERE emailId = :emailId AND folderName = :folderName")
    int updateFlagAndRead(boolean isFlagged, boolean isUnread, String emailId, String folderName);

    /**
     * The attachment lists are written through a Room type converter for
     * ArrayList<EmailAttachmentFile>, such as AttachmentFileListConverter, which has to be
     * registered on the database.
     */
    @Query("UPDATE Email SET isContainAttachment = :isContainAttachment , attachFiles = :attachFiles, inlineFiles = :inlineFiles WHERE emailId = :emailId AND folderName = :folderName")
    int updateAttachments(boolean isContainAttachment, ArrayList<EmailAttachmentFile> attachFiles, ArrayList<EmailAttachmentFile> inlineFiles, String emailId, String folderName);

    /**
     * LIKE treats % and _ in any argument as wildcards and ignores ASCII case.
     */
    @Query("SELECT body FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folder AND emailId LIKE :emailId")
    String getBody(String accountEmail, String folder, String emailId);

    @Query("SELECT emailId FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folder")
    List<String> getEmailIds(String accountEmail, String folder);

    /**
     * Lists only type 1 rows. Columns outside the select list, such as body, are not loaded.
     */
    @Query("SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState, snoozedTime FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folderName AND type = 1 ORDER BY dateLong DESC")
    LiveData<List<Email>> getEmailsLive(String accountEmail, String folderName);

    @Query("SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState, snoozedTime FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folderName AND type = 1 ORDER BY dateLong DESC")
    List<Email> getEmailsList(String accountEmail, String folderName);

    /**
     * observedEntities tells Room which table to watch, because it cannot read the tables out of a
     * SQL string built at runtime.
     */
    @RawQuery(observedEntities = Email.class)
    LiveData<List<Email>> getEmailsRawLive(SimpleSQLiteQuery query);

    /**
     * This query and the two that follow, unlike getEmailsLive, do not filter on type.
     */
    @Query("SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState, snoozedTime FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folderName AND isUnRead = 1 ORDER BY dateLong DESC ")
    LiveData<List<Email>> getUnreadEmailsLive(String accountEmail, String folderName);

    @Query("SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState, snoozedTime FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folderName AND isContainAttachment = 1 ORDER BY dateLong DESC ")
    LiveData<List<Email>> getEmailsWithAttachmentsLive(String accountEmail, String folderName);

    @Query("SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState, snoozedTime FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folderName AND isFlagged = 1 ORDER BY dateLong DESC ")
    LiveData<List<Email>> getFlaggedEmailsLive(String accountEmail, String folderName);

    /**
     * IN (:ids) expands to one placeholder per id. This query returns full rows, body included.
     */
    @Query("SELECT * FROM Email WHERE emailId IN (:ids) AND folderName LIKE :folderName ORDER BY dateLong DESC")
    List<Email> getEmailsByIds(List<String> ids, String folderName);

    /**
     * Removes that id in every account and folder, because only emailId is matched.
     */
    @Query("DELETE FROM Email WHERE emailId = :emailId")
    int deleteByEmailId(String emailId);

    /**
     * Removes type 2 rows in all accounts at once.
     */
    @Query("DELETE FROM Email WHERE type = 2")
    void deleteEmailsOfTypeTwo();

    @Query("SELECT * FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folderName AND type = 1 ORDER BY dateLong DESC")
    List<Email> getTypeOneEmails(String accountEmail, String folderName);

    /**
     * Among rows with syncWithServerState 1, this query and getUnsyncedEmails split on whether
     * emailServerId is non-empty. A row in that state appears in exactly one of the two.
     */
    @Query("SELECT * FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folderName AND emailServerId IS NOT NULL AND emailServerId != '' AND syncWithServerState = 1 ORDER BY dateLong DESC")
    List<Email> getSyncedEmails(String accountEmail, String folderName);

    @Query("SELECT * FROM Email WHERE accountEmail LIKE :accountEmail AND folderName LIKE :folderName AND ( emailServerId IS NULL OR emailServerId = '' ) AND syncWithServerState = 1 ORDER BY dateLong DESC")
    List<Email> getUnsyncedEmails(String accountEmail, String folderName);

    @Query("DELETE FROM Email WHERE accountEmail = :accountEmail")
    int deleteByAccount(String accountEmail);

    /**
     * Named binding puts folderName and accountEmail in their places whatever their order in the
     * signature.
     */
    @Query("DELETE FROM Email WHERE accountEmail = :accountEmail AND folderName = :folderName")
    int deleteByAccountAndFolder(String folderName, String accountEmail);
}
