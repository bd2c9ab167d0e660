/*
 * Stores and reads Email rows in a Room database and implements EmailDao on top of them. The
 * constructor builds insert, update and delete adapters and a set of shared prepared statements
 * once. Each write method wraps its statement in a begin, mark-successful, end transaction and
 * returns a row id or an affected-row count. Each read binds its arguments to a pooled
 * RoomSQLiteQuery, walks the cursor and copies columns into new Email objects, decoding recipient
 * and attachment lists from JSON. The LiveData variants give Room's invalidation tracker a
 * Callable that reruns the same bound query whenever the Email table changes. Updates and entity
 * deletes address a row by the pair emailId plus folderName, while most list queries filter
 * account and folder with LIKE.
 */
package app.email.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every field is final and is created in the constructor against one database, so all methods of
 * an instance work on that database and share the same compiled statements.
 */
public final class EmailDaoImpl implements EmailDao {
    /**
     * Database used for every query, transaction and invalidation-tracker call; it is also handed
     * to each adapter and shared statement so that they compile against it.
     */
    private final RoomDatabase __db;

    /**
     * Writer used by insertEmail and insertEmails: INSERT OR REPLACE removes any stored row that
     * conflicts on a unique key and then inserts the new values, so every column is overwritten
     * from the Email object.
     */
    private final EntityInsertionAdapter<Email> __insertionAdapterOfEmail;

    /**
     * Same columns and binding as the REPLACE writer, but with INSERT OR IGNORE: a row that
     * conflicts with a stored key is skipped and the stored row keeps its values.
     */
    private final EntityInsertionAdapter<Email> __insertionAdapterOfEmail_1;

    /**
     * Deletes one row per Email, matched on both emailId and folderName, so a mail with the same
     * emailId in another folder stays.
     */
    private final EntityDeletionOrUpdateAdapter<Email> __deletionAdapterOfEmail;

    /**
     * Rewrites all 22 columns of the row whose emailId and folderName equal the entity's own
     * values.
     */
    private final EntityDeletionOrUpdateAdapter<Email> __updateAdapterOfEmail;

    /**
     * The shared statements below compile on first acquire and are reused afterwards; each method
     * releases its statement in a finally block so the next caller can take it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateBodyAndSnippet;

    /**
     * Clears one folder of one account; used by deleteByAccountAndFolder.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByAccountAndFolder;

    /**
     * Clears every folder of one account at once; used by deleteByAccount.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByAccount;

    /**
     * Removes every row whose type column is 2; the value is written into the SQL, so the
     * statement has no arguments.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

    /**
     * Matches emailId alone, so copies of the same emailId in every folder and account are removed
     * together.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByEmailId;

    /**
     * Sets the flagged and unread columns of one row; used by updateFlagAndRead.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateFlags;

    /**
     * Sets the attachment flag and both attachment JSON lists of one row; used by
     * updateAttachments.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateAttachments;

    /**
     * Only builds the adapter and statement objects; no SQL is compiled or run until a method
     * first acquires one of them.
     */
    public EmailDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The anonymous adapter holds the SQL and the binding code; Room compiles its statement on
        // first use and reuses it for later inserts.
        this.__insertionAdapterOfEmail = new EntityInsertionAdapter<Email>(__db) {
            @Override
            public String createQuery() {
                // The order of this column list fixes the placeholder numbers in bind below:
                // emailId is 1 and syncWithServerState is 22, so adding a column means renumbering
                // every index after it.
                return "INSERT OR REPLACE INTO `Email` (`emailId`,`isUnRead`,`isFlagged`,`isContainAttachment`,`dateLong`,`snippet`,`subject`,`accountEmail`,`body`,`date`,`fromAddress`,`fromName`,`snoozedTime`,`folderName`,`type`,`toAddress`,`ccAddress`,`bccAddress`,`attachFiles`,`inlineFiles`,`emailServerId`,`syncWithServerState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called for each Email before the statement executes; placeholders are 1-based and
            // follow the column list in createQuery.
            @Override
            public void bind(SupportSQLiteStatement stmt, Email value) {
                // Nullable strings are bound as SQL NULL because the statement API rejects a null
                // string passed to bindString.
                if (value.emailId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.emailId);
                }
                // Booleans are stored as the integers 1 and 0; readers turn any non-zero value
                // back into true.
                final int _tmp = value.isUnRead ? 1 : 0;
                stmt.bindLong(2, _tmp);
                final int _tmp_1 = value.isFlagged ? 1 : 0;
                stmt.bindLong(3, _tmp_1);
                final int _tmp_2 = value.isContainAttachment ? 1 : 0;
                stmt.bindLong(4, _tmp_2);
                // dateLong is a primitive long and is bound as it is, so this column is never NULL
                // after an insert.
                stmt.bindLong(5, value.dateLong);
                if (value.snippet == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.snippet);
                }
                if (value.subject == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.subject);
                }
                if (value.accountEmail == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.accountEmail);
                }
                if (value.body == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.body);
                }
                if (value.date == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.date);
                }
                if (value.fromAddress == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.fromAddress);
                }
                if (value.fromName == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.fromName);
                }
                // snoozedTime is a primitive long as well, so a zero value is stored as 0, not as
                // NULL.
                stmt.bindLong(13, value.snoozedTime);
                if (value.folderName == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.folderName);
                }
                // type is a primitive int; the list queries later filter on its stored value, such
                // as type = 1.
                stmt.bindLong(15, value.type);
                // Recipient lists are stored as JSON text built by ContactListConverter; when the
                // converter returns null, the column becomes SQL NULL.
                final String _tmp_3 = ContactListConverter.toJson(value.toAddress);
                if (_tmp_3 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_3);
                }
                final String _tmp_4 = ContactListConverter.toJson(value.ccAddress);
                if (_tmp_4 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_4);
                }
                final String _tmp_5 = ContactListConverter.toJson(value.bccAddress);
                if (_tmp_5 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_5);
                }
                // Attachment lists go through AttachmentFileListConverter in the same way; the
                // matching readers decode them with its fromJson.
                final String _tmp_6 = AttachmentFileListConverter.toJson(value.attachFiles);
                if (_tmp_6 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_6);
                }
                final String _tmp_7 = AttachmentFileListConverter.toJson(value.inlineFiles);
                if (_tmp_7 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_7);
                }
                if (value.emailServerId == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.emailServerId);
                }
                // The last placeholder; the 22 question marks in VALUES must match the 22 bind
                // calls.
                stmt.bindLong(22, value.syncWithServerState);
            }
        };
        this.__insertionAdapterOfEmail_1 = new EntityInsertionAdapter<Email>(__db) {
            @Override
            public String createQuery() {
                // The column list and order are the same as in the REPLACE writer; only the
                // conflict clause differs.
                return "INSERT OR IGNORE INTO `Email` (`emailId`,`isUnRead`,`isFlagged`,`isContainAttachment`,`dateLong`,`snippet`,`subject`,`accountEmail`,`body`,`date`,`fromAddress`,`fromName`,`snoozedTime`,`folderName`,`type`,`toAddress`,`ccAddress`,`bccAddress`,`attachFiles`,`inlineFiles`,`emailServerId`,`syncWithServerState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Email value) {
                // The binding repeats the REPLACE writer's field by field, so a change to the
                // Email columns has to be made in both places and in the update binding.
                if (value.emailId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.emailId);
                }
                final int _tmp = value.isUnRead ? 1 : 0;
                stmt.bindLong(2, _tmp);
                final int _tmp_1 = value.isFlagged ? 1 : 0;
                stmt.bindLong(3, _tmp_1);
                final int _tmp_2 = value.isContainAttachment ? 1 : 0;
                stmt.bindLong(4, _tmp_2);
                stmt.bindLong(5, value.dateLong);
                if (value.snippet == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.snippet);
                }
                if (value.subject == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.subject);
                }
                if (value.accountEmail == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.accountEmail);
                }
                if (value.body == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.body);
                }
                if (value.date == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.date);
                }
                if (value.fromAddress == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.fromAddress);
                }
                if (value.fromName == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.fromName);
                }
                stmt.bindLong(13, value.snoozedTime);
                if (value.folderName == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.folderName);
                }
                stmt.bindLong(15, value.type);
                final String _tmp_3 = ContactListConverter.toJson(value.toAddress);
                if (_tmp_3 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_3);
                }
                final String _tmp_4 = ContactListConverter.toJson(value.ccAddress);
                if (_tmp_4 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_4);
                }
                final String _tmp_5 = ContactListConverter.toJson(value.bccAddress);
                if (_tmp_5 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_5);
                }
                final String _tmp_6 = AttachmentFileListConverter.toJson(value.attachFiles);
                if (_tmp_6 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_6);
                }
                final String _tmp_7 = AttachmentFileListConverter.toJson(value.inlineFiles);
                if (_tmp_7 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_7);
                }
                if (value.emailServerId == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.emailServerId);
                }
                stmt.bindLong(22, value.syncWithServerState);
            }
        };
        // Entity delete adapter; handleMultiple in deleteEmails runs it once per Email and adds up
        // the counts.
        this.__deletionAdapterOfEmail = new EntityDeletionOrUpdateAdapter<Email>(__db) {
            @Override
            public String createQuery() {
                // An Email whose emailId or folderName no longer matches a stored row deletes
                // nothing and counts as 0.
                return "DELETE FROM `Email` WHERE `emailId` = ? AND `folderName` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Email value) {
                // emailId fills placeholder 1 and folderName placeholder 2, in the order of the
                // WHERE clause.
                if (value.emailId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.emailId);
                }
                if (value.folderName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.folderName);
                }
            }
        };
        this.__updateAdapterOfEmail = new EntityDeletionOrUpdateAdapter<Email>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement with an exception; the
                // caller's transaction is then left unmarked and rolls back.
                return "UPDATE OR ABORT `Email` SET `emailId` = ?,`isUnRead` = ?,`isFlagged` = ?,`isContainAttachment` = ?,`dateLong` = ?,`snippet` = ?,`subject` = ?,`accountEmail` = ?,`body` = ?,`date` = ?,`fromAddress` = ?,`fromName` = ?,`snoozedTime` = ?,`folderName` = ?,`type` = ?,`toAddress` = ?,`ccAddress` = ?,`bccAddress` = ?,`attachFiles` = ?,`inlineFiles` = ?,`emailServerId` = ?,`syncWithServerState` = ? WHERE `emailId` = ? AND `folderName` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Email value) {
                // Placeholders 1 to 22 fill the SET list in the same order as the insert binding;
                // 23 and 24 fill the WHERE clause.
                if (value.emailId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.emailId);
                }
                final int _tmp = value.isUnRead ? 1 : 0;
                stmt.bindLong(2, _tmp);
                final int _tmp_1 = value.isFlagged ? 1 : 0;
                stmt.bindLong(3, _tmp_1);
                final int _tmp_2 = value.isContainAttachment ? 1 : 0;
                stmt.bindLong(4, _tmp_2);
                stmt.bindLong(5, value.dateLong);
                if (value.snippet == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.snippet);
                }
                if (value.subject == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.subject);
                }
                if (value.accountEmail == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.accountEmail);
                }
                if (value.body == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.body);
                }
                if (value.date == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.date);
                }
                if (value.fromAddress == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.fromAddress);
                }
                if (value.fromName == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.fromName);
                }
                stmt.bindLong(13, value.snoozedTime);
                // folderName is written in the SET list and is also read again as placeholder 24
                // for the lookup.
                if (value.folderName == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.folderName);
                }
                stmt.bindLong(15, value.type);
                final String _tmp_3 = ContactListConverter.toJson(value.toAddress);
                if (_tmp_3 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_3);
                }
                final String _tmp_4 = ContactListConverter.toJson(value.ccAddress);
                if (_tmp_4 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp_4);
                }
                final String _tmp_5 = ContactListConverter.toJson(value.bccAddress);
                if (_tmp_5 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp_5);
                }
                final String _tmp_6 = AttachmentFileListConverter.toJson(value.attachFiles);
                if (_tmp_6 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_6);
                }
                final String _tmp_7 = AttachmentFileListConverter.toJson(value.inlineFiles);
                if (_tmp_7 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_7);
                }
                if (value.emailServerId == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.emailServerId);
                }
                stmt.bindLong(22, value.syncWithServerState);
                // The lookup key comes from the same object as the new values, so the SET writes
                // back the same emailId and folderName; a row stored under other values is not
                // touched.
                if (value.emailId == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.emailId);
                }
                if (value.folderName == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.folderName);
                }
            }
        };
        this.__preparedStmtOfUpdateBodyAndSnippet = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder order is body, snippet, emailId, folderName; updateBodyAndSnippet
                // binds its arguments in this order, not in the order of its parameters.
                final String _query = "UPDATE Email SET body = ? , snippet = ? WHERE emailId = ? AND folderName = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByAccountAndFolder = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // account is placeholder 1 and folder is placeholder 2, the reverse of
                // deleteByAccountAndFolder's parameter order.
                final String _query = "DELETE FROM Email WHERE accountEmail = ? AND folderName = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByAccount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A single statement, so the rows of every folder of the account go in one pass.
                final String _query = "DELETE FROM Email WHERE accountEmail = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Fixed SQL with no placeholders; deleteEmailsOfTypeTwo acquires and runs it
                // without binding anything.
                final String _query = "DELETE FROM Email WHERE type = 2";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByEmailId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A null emailId would compare with NULL and match no row.
                final String _query = "DELETE FROM Email WHERE emailId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateFlags = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // isFlagged takes placeholder 1 and isUnRead placeholder 2, matching the flag and
                // readFlag parameters of updateFlagAndRead.
                final String _query = "UPDATE Email SET isFlagged = ? , isUnRead = ? WHERE emailId = ? AND folderName = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAttachments = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The flag and both JSON lists are written in one statement, so within a row they
                // always come from the same call.
                final String _query = "UPDATE Email SET isContainAttachment = ? , attachFiles = ?, inlineFiles = ? WHERE emailId = ? AND folderName = ?";
                return _query;
            }
        };
    }

    // Maps a row of an arbitrary query; columns absent from the cursor are left untouched.
    private Email __entityCursorConverter_appEmailEmailDaoEmail(Cursor cursor) {
        // getEmailsRawLive calls this for each row, since a raw query's column set is not known in
        // advance. getColumnIndex returns -1 for an absent column instead of throwing. Names must
        // match exactly, so a raw query that renames a column with AS leaves that field unset.
        final Email _entity;
        final int _cursorIndexOfEmailId = cursor.getColumnIndex("emailId");
        final int _cursorIndexOfIsUnRead = cursor.getColumnIndex("isUnRead");
        final int _cursorIndexOfIsFlagged = cursor.getColumnIndex("isFlagged");
        final int _cursorIndexOfIsContainAttachment = cursor.getColumnIndex("isContainAttachment");
        final int _cursorIndexOfDateLong = cursor.getColumnIndex("dateLong");
        final int _cursorIndexOfSnippet = cursor.getColumnIndex("snippet");
        final int _cursorIndexOfSubject = cursor.getColumnIndex("subject");
        final int _cursorIndexOfAccountEmail = cursor.getColumnIndex("accountEmail");
        final int _cursorIndexOfBody = cursor.getColumnIndex("body");
        final int _cursorIndexOfDate = cursor.getColumnIndex("date");
        final int _cursorIndexOfFromAddress = cursor.getColumnIndex("fromAddress");
        final int _cursorIndexOfFromName = cursor.getColumnIndex("fromName");
        final int _cursorIndexOfSnoozedTime = cursor.getColumnIndex("snoozedTime");
        final int _cursorIndexOfFolderName = cursor.getColumnIndex("folderName");
        final int _cursorIndexOfType = cursor.getColumnIndex("type");
        final int _cursorIndexOfToAddress = cursor.getColumnIndex("toAddress");
        final int _cursorIndexOfCcAddress = cursor.getColumnIndex("ccAddress");
        final int _cursorIndexOfBccAddress = cursor.getColumnIndex("bccAddress");
        final int _cursorIndexOfAttachFiles = cursor.getColumnIndex("attachFiles");
        final int _cursorIndexOfInlineFiles = cursor.getColumnIndex("inlineFiles");
        final int _cursorIndexOfEmailServerId = cursor.getColumnIndex("emailServerId");
        final int _cursorIndexOfSyncWithServerState = cursor.getColumnIndex("syncWithServerState");
        final String _tmpEmailId;
        // Without an emailId column the Email is still built, with a null id, instead of the
        // mapping failing.
        if (_cursorIndexOfEmailId == -1) {
            _tmpEmailId = null;
        } else {
            _tmpEmailId = cursor.getString(_cursorIndexOfEmailId);
        }
        // The id goes through the constructor and every other field is set after it; each skipped
        // field keeps the value the constructor gives it.
        _entity = new Email(_tmpEmailId);
        if (_cursorIndexOfIsUnRead != -1) {
            // Any non-zero integer reads as true, so a stored 1 or 5 both give isUnRead true and
            // only 0 gives false.
            _entity.isUnRead = cursor.getInt(_cursorIndexOfIsUnRead) != 0;
        }
        if (_cursorIndexOfIsFlagged != -1) {
            _entity.isFlagged = cursor.getInt(_cursorIndexOfIsFlagged) != 0;
        }
        if (_cursorIndexOfIsContainAttachment != -1) {
            _entity.isContainAttachment = cursor.getInt(_cursorIndexOfIsContainAttachment) != 0;
        }
        if (_cursorIndexOfDateLong != -1) {
            _entity.dateLong = cursor.getLong(_cursorIndexOfDateLong);
        }
        if (_cursorIndexOfSnippet != -1) {
            _entity.snippet = cursor.getString(_cursorIndexOfSnippet);
        }
        if (_cursorIndexOfSubject != -1) {
            _entity.subject = cursor.getString(_cursorIndexOfSubject);
        }
        if (_cursorIndexOfAccountEmail != -1) {
            _entity.accountEmail = cursor.getString(_cursorIndexOfAccountEmail);
        }
        if (_cursorIndexOfBody != -1) {
            _entity.body = cursor.getString(_cursorIndexOfBody);
        }
        if (_cursorIndexOfDate != -1) {
            _entity.date = cursor.getString(_cursorIndexOfDate);
        }
        if (_cursorIndexOfFromAddress != -1) {
            _entity.fromAddress = cursor.getString(_cursorIndexOfFromAddress);
        }
        if (_cursorIndexOfFromName != -1) {
            _entity.fromName = cursor.getString(_cursorIndexOfFromName);
        }
        if (_cursorIndexOfSnoozedTime != -1) {
            _entity.snoozedTime = cursor.getLong(_cursorIndexOfSnoozedTime);
        }
        if (_cursorIndexOfFolderName != -1) {
            _entity.folderName = cursor.getString(_cursorIndexOfFolderName);
        }
        if (_cursorIndexOfType != -1) {
            _entity.type = cursor.getInt(_cursorIndexOfType);
        }
        // The JSON text is decoded back into a list here; what a NULL or malformed string turns
        // into depends on ContactListConverter.fromJson.
        if (_cursorIndexOfToAddress != -1) {
            _entity.toAddress = ContactListConverter.fromJson(cursor.getString(_cursorIndexOfToAddress));
        }
        if (_cursorIndexOfCcAddress != -1) {
            _entity.ccAddress = ContactListConverter.fromJson(cursor.getString(_cursorIndexOfCcAddress));
        }
        if (_cursorIndexOfBccAddress != -1) {
            _entity.bccAddress = ContactListConverter.fromJson(cursor.getString(_cursorIndexOfBccAddress));
        }
        // Attachment JSON is decoded with AttachmentFileListConverter, the same converter the
        // writers use to encode it.
        if (_cursorIndexOfAttachFiles != -1) {
            _entity.attachFiles = AttachmentFileListConverter.fromJson(cursor.getString(_cursorIndexOfAttachFiles));
        }
        if (_cursorIndexOfInlineFiles != -1) {
            _entity.inlineFiles = AttachmentFileListConverter.fromJson(cursor.getString(_cursorIndexOfInlineFiles));
        }
        if (_cursorIndexOfEmailServerId != -1) {
            _entity.emailServerId = cursor.getString(_cursorIndexOfEmailServerId);
        }
        if (_cursorIndexOfSyncWithServerState != -1) {
            _entity.syncWithServerState = cursor.getInt(_cursorIndexOfSyncWithServerState);
        }
        // The Email is returned even when the cursor had none of the expected columns; it then
        // holds only constructor values.
        return _entity;
    }

    /**
     * Inserts or replaces a batch in one transaction and returns the new row ids in list order.
     */
    @Override
    public List<Long> insertEmails(final List<Email> emailList) {
        // Room check run before blocking database work; it fails when the call is made from inside
        // a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // One transaction for the whole list: either every row is written or, if one insert
        // throws, none of them are kept.
        __db.beginTransaction();
        try {
            // Returns one SQLite row id per Email in list order, so three emails give a list of
            // three ids.
            final List<Long> _result = __insertionAdapterOfEmail.insertAndReturnIdsList(emailList);
            // Without this mark, endTransaction would roll the inserts back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the transaction even when an insert throws; it commits only if
            // setTransactionSuccessful was reached.
            __db.endTransaction();
        }
    }

    /**
     * Deletes each given Email by emailId and folderName and returns how many rows were actually
     * removed.
     */
    @Override
    public int deleteEmails(final List<Email> emailList) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // handleMultiple runs the delete once per Email and adds up the counts; for two emails
            // of which one is already gone, the total is 1.
            _total +=__deletionAdapterOfEmail.handleMultiple(emailList);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Loads one full Email by exact emailId and folder, or null when none matches.
     */
    @Override
    public Email getEmail(final String emailId, final String folder) {
        // Exact matches on both keys, unlike the LIKE filters of the list queries; a null argument
        // compares with NULL, matches no row and gives a null result.
        final String _sql = "SELECT * FROM Email  WHERE emailId = ? AND folderName =?";
        // Pooled query object sized for 2 arguments; it has to be released after use, which the
        // finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (emailId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, emailId);
        }
        _argIndex = 2;
        if (folder == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folder);
        }
        __db.assertNotSuspendingTransaction();
        // Runs outside an explicit transaction; false turns off DBUtil's optional cursor copy and
        // null means the query cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved once before reading; getColumnIndexOrThrow fails at once
            // if the result lacks an expected column, for example after a column is dropped from
            // the table.
            final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
            final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
            final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
            final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isContainAttachment");
            final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
            final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAddress");
            final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
            final int _cursorIndexOfSnoozedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozedTime");
            final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "toAddress");
            final int _cursorIndexOfCcAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ccAddress");
            final int _cursorIndexOfBccAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bccAddress");
            final int _cursorIndexOfAttachFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "attachFiles");
            final int _cursorIndexOfInlineFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "inlineFiles");
            final int _cursorIndexOfEmailServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailServerId");
            final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncWithServerState");
            final Email _result;
            // Only the first row is read; if more rows matched they would be ignored, and with
            // none the result is null.
            if (_cursor.moveToFirst()) {
                final String _tmpEmailId;
                _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
                // The id is passed to the constructor and every other column is copied into a
                // public field after it.
                _result = new Email(_tmpEmailId);
                final boolean _tmpIsUnRead;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsUnRead);
                // Stored integers become booleans here: 0 is false and anything else is true.
                _tmpIsUnRead = _tmp != 0;
                _result.isUnRead = _tmpIsUnRead;
                final boolean _tmpIsFlagged;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlagged);
                _tmpIsFlagged = _tmp_1 != 0;
                _result.isFlagged = _tmpIsFlagged;
                final boolean _tmpIsContainAttachment;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainAttachment);
                _tmpIsContainAttachment = _tmp_2 != 0;
                _result.isContainAttachment = _tmpIsContainAttachment;
                final long _tmpDateLong;
                _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
                _result.dateLong = _tmpDateLong;
                final String _tmpSnippet;
                _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
                _result.snippet = _tmpSnippet;
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                _result.subject = _tmpSubject;
                final String _tmpAccountEmail;
                _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
                _result.accountEmail = _tmpAccountEmail;
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                _result.body = _tmpBody;
                final String _tmpDate;
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
                _result.date = _tmpDate;
                final String _tmpFromAddress;
                _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
                _result.fromAddress = _tmpFromAddress;
                final String _tmpFromName;
                _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                _result.fromName = _tmpFromName;
                final long _tmpSnoozedTime;
                _tmpSnoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
                _result.snoozedTime = _tmpSnoozedTime;
                final String _tmpFolderName;
                _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                _result.folderName = _tmpFolderName;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _result.type = _tmpType;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfToAddress);
                // Recipient and attachment columns hold JSON and are decoded into lists before the
                // Email is returned.
                _result.toAddress = ContactListConverter.fromJson(_tmp_3);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfCcAddress);
                _result.ccAddress = ContactListConverter.fromJson(_tmp_4);
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfBccAddress);
                _result.bccAddress = ContactListConverter.fromJson(_tmp_5);
                final ArrayList<EmailAttachmentFile> _tmpAttachFiles;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfAttachFiles);
                _tmpAttachFiles = AttachmentFileListConverter.fromJson(_tmp_6);
                _result.attachFiles = _tmpAttachFiles;
                final ArrayList<EmailAttachmentFile> _tmpInlineFiles;
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfInlineFiles);
                _tmpInlineFiles = AttachmentFileListConverter.fromJson(_tmp_7);
                _result.inlineFiles = _tmpInlineFiles;
                final String _tmpEmailServerId;
                _tmpEmailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
                _result.emailServerId = _tmpEmailServerId;
                final int _tmpSyncWithServerState;
                _tmpSyncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
                _result.syncWithServerState = _tmpSyncWithServerState;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool, on both the normal
            // and the exception path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every Email stored for one account, in all folders, and returns the count.
     */
    @Override
    public int deleteByAccount(final String account) {
        __db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement; it is handed back in finally so the next caller can
        // reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAccount.acquire();
        int _argIndex = 1;
        // A null account binds SQL NULL, and accountEmail = NULL matches nothing, so the call then
        // deletes 0 rows.
        if (account == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, account);
        }
        // The transaction starts after binding, so a failing bind never leaves a transaction open.
        __db.beginTransaction();
        try {
            // The number of rows removed across all of the account's folders.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Released after endTransaction, even when the delete throws.
            __preparedStmtOfDeleteByAccount.release(_stmt);
        }
    }

    /**
     * Writes every column of one Email over its stored row and returns 1 or 0.
     */
    @Override
    public int updateEmail(final Email email) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle returns 1 when a row with the same emailId and folderName exists and 0
            // otherwise; a miss does not insert anything.
            _total +=__updateAdapterOfEmail.handle(email);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the rows of one account in one folder; note that the parameters come folder first.
     */
    @Override
    public int deleteByAccountAndFolder(final String folder, final String account) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAccountAndFolder.acquire();
        int _argIndex = 1;
        // account is bound first although it is the second parameter, because the SQL names
        // accountEmail before folderName.
        if (account == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, account);
        }
        _argIndex = 2;
        if (folder == null) {
            _stmt.bindNull(_argIndex);
        } else {
            // folder fills placeholder 2; a null folder matches no row, so nothing is deleted.
            _stmt.bindString(_argIndex, folder);
        }
        __db.beginTransaction();
        try {
            // Returns the number of deleted rows, 0 when the folder was already empty.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByAccountAndFolder.release(_stmt);
        }
    }

    /**
     * Deletes every row with the given emailId, whatever its folder or account.
     */
    @Override
    public int deleteByEmailId(final String emailId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEmailId.acquire();
        int _argIndex = 1;
        if (emailId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, emailId);
        }
        __db.beginTransaction();
        try {
            // Counts every match, so the same emailId stored under two folders returns 2.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByEmailId.release(_stmt);
        }
    }

    /**
     * Deletes every row whose type is 2.
     */
    @Override
    public void deleteEmailsOfTypeTwo() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
        __db.beginTransaction();
        try {
            // The affected-row count is dropped, so callers cannot tell how many rows were
            // removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByType.release(_stmt);
        }
    }

    /**
     * Inserts or replaces a single Email and returns its row id.
     */
    @Override
    public long insertEmail(final Email email) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A row that conflicts with this Email's key is replaced rather than causing a
            // failure, so calling this twice with the same Email leaves one row.
            final long _result = __insertionAdapterOfEmail.insertAndReturnId(email);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Replaces body and snippet of one row picked by emailId and folder, leaving its other columns
     * as they are.
     */
    @Override
    public int updateBodyAndSnippet(final String emailId, final String indexUID, final String body,
        final String snippet) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBodyAndSnippet.acquire();
        int _argIndex = 1;
        // body and snippet fill SET placeholders 1 and 2, following the order of the SQL, not of
        // the parameter list.
        if (body == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, body);
        }
        _argIndex = 2;
        if (snippet == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, snippet);
        }
        _argIndex = 3;
        // emailId takes placeholder 3, the first WHERE condition.
        if (emailId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, emailId);
        }
        _argIndex = 4;
        // indexUID is compared with the folderName column, so the value passed here has to be the
        // stored folder name.
        if (indexUID == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, indexUID);
        }
        __db.beginTransaction();
        try {
            // Returns 1 when a row with that emailId and folderName exists and 0 otherwise.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateBodyAndSnippet.release(_stmt);
        }
    }

    /**
     * Reads only the body column of one email found by account, folder and id.
     */
    @Override
    public String getBody(final String account, final String folder, final String emailId) {
        // By default LIKE ignores ASCII letter case and treats % and _ in the arguments as
        // wildcards, so an id containing _ can match other ids; with no ORDER BY, which body comes
        // back when several rows match is not fixed.
        final String _sql = "SELECT body FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND emailId LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (account == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, account);
        }
        _argIndex = 2;
        if (folder == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folder);
        }
        _argIndex = 3;
        if (emailId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, emailId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                // Position 0 is the only selected column; a stored NULL body and a missing row
                // both give null, so the caller cannot tell them apart.
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists the emailId of every row for an account and folder, matched with LIKE.
     */
    @Override
    public List<String> getEmailIds(final String accountEmail, final String folderName) {
        final String _sql = "SELECT emailId FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (accountEmail == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountEmail);
        }
        _argIndex = 2;
        if (folderName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getCount sizes the list up front; an empty result gives an empty list, never null.
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // A NULL emailId in the table shows up as a null element instead of being skipped.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Observable list of one account's type 1 emails in a folder, newest first, with a partial set
     * of columns.
     */
    @Override
    public LiveData<List<Email>> getEmailsLive(final String accountEmailId, final String folderId) {
        // Selects 16 columns and leaves out body, ccAddress, bccAddress, attachFiles, inlineFiles
        // and emailServerId, so those fields are not filled in; rows are limited to type 1 and
        // sorted by dateLong in descending order.
        final String _sql = "SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState, snoozedTime FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND type = 1 ORDER BY dateLong DESC";
        // Arguments are bound once here, and every rerun of the Callable below uses the same bound
        // statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (accountEmailId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountEmailId);
        }
        _argIndex = 2;
        if (folderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        // The LiveData reruns the Callable whenever Room reports a change to the Email table while
        // it has observers; false means each run is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"Email"}, false, new Callable<List<Email>>() {
            @Override
            public List<Email> call() throws Exception {
                // Each run opens a new cursor over the bound statement and closes it in finally;
                // the statement itself stays acquired between runs.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Only the 16 selected columns are looked up; looking up body here would
                    // throw, because the query does not select it.
                    final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
                    final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
                    final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
                    final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isContainAttachment");
                    final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
                    final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
                    final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
                    final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
                    final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAddress");
                    final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
                    final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "toAddress");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncWithServerState");
                    final int _cursorIndexOfSnoozedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozedTime");
                    // A new list is built on each run, so observers get a fresh list for each
                    // change rather than a modified one.
                    final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Email _item;
                        final String _tmpEmailId;
                        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
                        _item = new Email(_tmpEmailId);
                        final boolean _tmpIsUnRead;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsUnRead);
                        _tmpIsUnRead = _tmp != 0;
                        _item.isUnRead = _tmpIsUnRead;
                        final boolean _tmpIsFlagged;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlagged);
                        _tmpIsFlagged = _tmp_1 != 0;
                        _item.isFlagged = _tmpIsFlagged;
                        final boolean _tmpIsContainAttachment;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainAttachment);
                        _tmpIsContainAttachment = _tmp_2 != 0;
                        _item.isContainAttachment = _tmpIsContainAttachment;
                        final String _tmpFolderName;
                        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                        _item.folderName = _tmpFolderName;
                        final long _tmpDateLong;
                        _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
                        _item.dateLong = _tmpDateLong;
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        _item.date = _tmpDate;
                        final String _tmpSnippet;
                        _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
                        _item.snippet = _tmpSnippet;
                        final String _tmpSubject;
                        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                        _item.subject = _tmpSubject;
                        final String _tmpAccountEmail;
                        _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
                        _item.accountEmail = _tmpAccountEmail;
                        final String _tmpFromAddress;
                        _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
                        _item.fromAddress = _tmpFromAddress;
                        final String _tmpFromName;
                        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                        _item.fromName = _tmpFromName;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfToAddress);
                        // Only toAddress is decoded; the cc and bcc lists are not selected by this
                        // query.
                        _item.toAddress = ContactListConverter.fromJson(_tmp_3);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _item.type = _tmpType;
                        final int _tmpSyncWithServerState;
                        _tmpSyncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
                        _item.syncWithServerState = _tmpSyncWithServerState;
                        final long _tmpSnoozedTime;
                        _tmpSnoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
                        _item.snoozedTime = _tmpSnoozedTime;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled statement goes back to the pool only when this Callable is garbage
            // collected, since every rerun of the LiveData query needs it bound.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Loads full rows with syncWithServerState 1 and no server id, newest first.
     */
    @Override
    public List<Email> getUnsyncedEmails(final String accountEmail, final String folderName) {
        // The parentheses keep the OR inside the AND chain; without them, any row with a NULL
        // emailServerId would match whatever its account, folder or state.
        final String _sql = "SELECT * FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND ( emailServerId IS NULL OR emailServerId = '' ) AND syncWithServerState = 1 ORDER BY dateLong DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (accountEmail == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountEmail);
        }
        _argIndex = 2;
        if (folderName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
            final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
            final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
            final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isContainAttachment");
            final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
            final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAddress");
            final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
            final int _cursorIndexOfSnoozedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozedTime");
            final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "toAddress");
            final int _cursorIndexOfCcAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ccAddress");
            final int _cursorIndexOfBccAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bccAddress");
            final int _cursorIndexOfAttachFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "attachFiles");
            final int _cursorIndexOfInlineFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "inlineFiles");
            final int _cursorIndexOfEmailServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailServerId");
            final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncWithServerState");
            // An empty result gives an empty list; rows keep the dateLong descending order of the
            // query.
            final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Email _item;
                final String _tmpEmailId;
                _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
                _item = new Email(_tmpEmailId);
                final boolean _tmpIsUnRead;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsUnRead);
                _tmpIsUnRead = _tmp != 0;
                _item.isUnRead = _tmpIsUnRead;
                final boolean _tmpIsFlagged;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlagged);
                _tmpIsFlagged = _tmp_1 != 0;
                _item.isFlagged = _tmpIsFlagged;
                final boolean _tmpIsContainAttachment;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainAttachment);
                _tmpIsContainAttachment = _tmp_2 != 0;
                _item.isContainAttachment = _tmpIsContainAttachment;
                final long _tmpDateLong;
                _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
                _item.dateLong = _tmpDateLong;
                final String _tmpSnippet;
                _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
                _item.snippet = _tmpSnippet;
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                _item.subject = _tmpSubject;
                final String _tmpAccountEmail;
                _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
                _item.accountEmail = _tmpAccountEmail;
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                _item.body = _tmpBody;
                final String _tmpDate;
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
                _item.date = _tmpDate;
                final String _tmpFromAddress;
                _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
                _item.fromAddress = _tmpFromAddress;
                final String _tmpFromName;
                _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                _item.fromName = _tmpFromName;
                final long _tmpSnoozedTime;
                _tmpSnoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
                _item.snoozedTime = _tmpSnoozedTime;
                final String _tmpFolderName;
                _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                _item.folderName = _tmpFolderName;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.type = _tmpType;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfToAddress);
                _item.toAddress = ContactListConverter.fromJson(_tmp_3);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfCcAddress);
                _item.ccAddress = ContactListConverter.fromJson(_tmp_4);
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfBccAddress);
                _item.bccAddress = ContactListConverter.fromJson(_tmp_5);
                final ArrayList<EmailAttachmentFile> _tmpAttachFiles;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfAttachFiles);
                _tmpAttachFiles = AttachmentFileListConverter.fromJson(_tmp_6);
                _item.attachFiles = _tmpAttachFiles;
                final ArrayList<EmailAttachmentFile> _tmpInlineFiles;
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfInlineFiles);
                _tmpInlineFiles = AttachmentFileListConverter.fromJson(_tmp_7);
                _item.inlineFiles = _tmpInlineFiles;
                final String _tmpEmailServerId;
                _tmpEmailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
                _item.emailServerId = _tmpEmailServerId;
                final int _tmpSyncWithServerState;
                _tmpSyncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
                _item.syncWithServerState = _tmpSyncWithServerState;
                _result.add(_item);
            }
            // Each Email comes back complete, including body and the decoded JSON lists.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads full rows with syncWithServerState 1 that do have a server id, newest first.
     */
    @Override
    public List<Email> getSyncedEmails(final String accountEmail, final String folderName) {
        // A NULL emailServerId fails both checks and an empty string fails the second, so for the
        // same account and folder each row with state 1 falls into exactly one of this list and
        // getUnsyncedEmails.
        final String _sql = "SELECT * FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND emailServerId IS NOT NULL AND emailServerId != '' AND syncWithServerState = 1 ORDER BY dateLong DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (accountEmail == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountEmail);
        }
        _argIndex = 2;
        if (folderName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
            final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
            final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
            final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isContainAttachment");
            final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
            final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAddress");
            final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
            final int _cursorIndexOfSnoozedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozedTime");
            final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "toAddress");
            final int _cursorIndexOfCcAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ccAddress");
            final int _cursorIndexOfBccAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bccAddress");
            final int _cursorIndexOfAttachFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "attachFiles");
            final int _cursorIndexOfInlineFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "inlineFiles");
            final int _cursorIndexOfEmailServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailServerId");
            final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncWithServerState");
            // Same full-row mapping as getUnsyncedEmails; only the WHERE clause differs.
            final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Email _item;
                final String _tmpEmailId;
                _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
                _item = new Email(_tmpEmailId);
                final boolean _tmpIsUnRead;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsUnRead);
                _tmpIsUnRead = _tmp != 0;
                _item.isUnRead = _tmpIsUnRead;
                final boolean _tmpIsFlagged;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlagged);
                _tmpIsFlagged = _tmp_1 != 0;
                _item.isFlagged = _tmpIsFlagged;
                final boolean _tmpIsContainAttachment;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainAttachment);
                _tmpIsContainAttachment = _tmp_2 != 0;
                _item.isContainAttachment = _tmpIsContainAttachment;
                final long _tmpDateLong;
                _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
                _item.dateLong = _tmpDateLong;
                final String _tmpSnippet;
                _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
                _item.snippet = _tmpSnippet;
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                _item.subject = _tmpSubject;
                final String _tmpAccountEmail;
                _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
                _item.accountEmail = _tmpAccountEmail;
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                _item.body = _tmpBody;
                final String _tmpDate;
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
                _item.date = _tmpDate;
                final String _tmpFromAddress;
                _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
                _item.fromAddress = _tmpFromAddress;
                final String _tmpFromName;
                _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                _item.fromName = _tmpFromName;
                final long _tmpSnoozedTime;
                _tmpSnoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
                _item.snoozedTime = _tmpSnoozedTime;
                final String _tmpFolderName;
                _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                _item.folderName = _tmpFolderName;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.type = _tmpType;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfToAddress);
                _item.toAddress = ContactListConverter.fromJson(_tmp_3);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfCcAddress);
                _item.ccAddress = ContactListConverter.fromJson(_tmp_4);
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfBccAddress);
                _item.bccAddress = ContactListConverter.fromJson(_tmp_5);
                final ArrayList<EmailAttachmentFile> _tmpAttachFiles;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfAttachFiles);
                _tmpAttachFiles = AttachmentFileListConverter.fromJson(_tmp_6);
                _item.attachFiles = _tmpAttachFiles;
                final ArrayList<EmailAttachmentFile> _tmpInlineFiles;
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfInlineFiles);
                _tmpInlineFiles = AttachmentFileListConverter.fromJson(_tmp_7);
                _item.inlineFiles = _tmpInlineFiles;
                final String _tmpEmailServerId;
                _tmpEmailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
                _item.emailServerId = _tmpEmailServerId;
                final int _tmpSyncWithServerState;
                _tmpSyncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
                _item.syncWithServerState = _tmpSyncWithServerState;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Observable single Email looked up by exact emailId and folder; emits null while no row
     * matches.
     */
    @Override
    public LiveData<Email> getEmailLive(final String name, final String indexUID) {
        // Same exact-match SQL as getEmail; the name argument is bound to emailId and indexUID to
        // folderName.
        final String _sql = "SELECT * FROM Email  WHERE emailId = ? AND folderName =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        _argIndex = 2;
        if (indexUID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, indexUID);
        }
        // Emits again whenever anything in the Email table changes, even when this row did not
        // change, because invalidation works per table.
        return __db.getInvalidationTracker().createLiveData(new String[] {"Email"}, false, new Callable<Email>() {
            @Override
            public Email call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
                    final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
                    final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
                    final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isContainAttachment");
                    final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
                    final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
                    final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
                    final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAddress");
                    final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
                    final int _cursorIndexOfSnoozedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozedTime");
                    final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "toAddress");
                    final int _cursorIndexOfCcAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ccAddress");
                    final int _cursorIndexOfBccAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bccAddress");
                    final int _cursorIndexOfAttachFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "attachFiles");
                    final int _cursorIndexOfInlineFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "inlineFiles");
                    final int _cursorIndexOfEmailServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailServerId");
                    final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncWithServerState");
                    final Email _result;
                    // No match gives null, and the LiveData delivers that null to observers.
                    if (_cursor.moveToFirst()) {
                        final String _tmpEmailId;
                        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
                        _result = new Email(_tmpEmailId);
                        final boolean _tmpIsUnRead;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsUnRead);
                        _tmpIsUnRead = _tmp != 0;
                        _result.isUnRead = _tmpIsUnRead;
                        final boolean _tmpIsFlagged;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlagged);
                        _tmpIsFlagged = _tmp_1 != 0;
                        _result.isFlagged = _tmpIsFlagged;
                        final boolean _tmpIsContainAttachment;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainAttachment);
                        _tmpIsContainAttachment = _tmp_2 != 0;
                        _result.isContainAttachment = _tmpIsContainAttachment;
                        final long _tmpDateLong;
                        _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
                        _result.dateLong = _tmpDateLong;
                        final String _tmpSnippet;
                        _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
                        _result.snippet = _tmpSnippet;
                        final String _tmpSubject;
                        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                        _result.subject = _tmpSubject;
                        final String _tmpAccountEmail;
                        _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
                        _result.accountEmail = _tmpAccountEmail;
                        final String _tmpBody;
                        _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        _result.body = _tmpBody;
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        _result.date = _tmpDate;
                        final String _tmpFromAddress;
                        _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
                        _result.fromAddress = _tmpFromAddress;
                        final String _tmpFromName;
                        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                        _result.fromName = _tmpFromName;
                        final long _tmpSnoozedTime;
                        _tmpSnoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
                        _result.snoozedTime = _tmpSnoozedTime;
                        final String _tmpFolderName;
                        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                        _result.folderName = _tmpFolderName;
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _result.type = _tmpType;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfToAddress);
                        _result.toAddress = ContactListConverter.fromJson(_tmp_3);
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfCcAddress);
                        _result.ccAddress = ContactListConverter.fromJson(_tmp_4);
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfBccAddress);
                        _result.bccAddress = ContactListConverter.fromJson(_tmp_5);
                        final ArrayList<EmailAttachmentFile> _tmpAttachFiles;
                        final String _tmp_6;
                        _tmp_6 = _cursor.getString(_cursorIndexOfAttachFiles);
                        _tmpAttachFiles = AttachmentFileListConverter.fromJson(_tmp_6);
                        _result.attachFiles = _tmpAttachFiles;
                        final ArrayList<EmailAttachmentFile> _tmpInlineFiles;
                        final String _tmp_7;
                        _tmp_7 = _cursor.getString(_cursorIndexOfInlineFiles);
                        _tmpInlineFiles = AttachmentFileListConverter.fromJson(_tmp_7);
                        _result.inlineFiles = _tmpInlineFiles;
                        final String _tmpEmailServerId;
                        _tmpEmailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
                        _result.emailServerId = _tmpEmailServerId;
                        final int _tmpSyncWithServerState;
                        _tmpSyncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
                        _result.syncWithServerState = _tmpSyncWithServerState;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Keeps the bound statement until the Callable is collected, because each invalidation
            // reruns it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Sets isFlagged and isUnRead of one row found by exact emailId and folder.
     */
    @Override
    public int updateFlagAndRead(final boolean flag, final boolean readFlag, final String emailId,
        final String folder) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFlags.acquire();
        int _argIndex = 1;
        // flag goes to isFlagged and readFlag to isUnRead, each as 1 or 0, so passing true for
        // readFlag stores the mail as unread.
        final int _tmp = flag ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        final int _tmp_1 = readFlag ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        _argIndex = 3;
        // emailId and folder fill the WHERE placeholders 3 and 4; a null in either matches no row.
        if (emailId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, emailId);
        }
        _argIndex = 4;
        if (folder == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, folder);
        }
        __db.beginTransaction();
        try {
            // Returns 1 when the row exists and 0 when no row matched.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateFlags.release(_stmt);
        }
    }

    /**
     * One-off, blocking version of getEmailsLive: same 16 columns, type 1 filter and order,
     * returned as a snapshot list.
     */
    @Override
    public List<Email> getEmailsList(final String accountEmailId, final String folderId) {
        final String _sql = "SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState, snoozedTime FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND type = 1 ORDER BY dateLong DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (accountEmailId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountEmailId);
        }
        _argIndex = 2;
        if (folderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        __db.assertNotSuspendingTransaction();
        // Unlike the LiveData version, this runs on the caller's thread and releases its statement
        // before returning.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
            final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
            final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
            final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isContainAttachment");
            final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
            final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
            final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAddress");
            final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
            final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "toAddress");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncWithServerState");
            final int _cursorIndexOfSnoozedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozedTime");
            // Fields that are not selected, such as body and ccAddress, are left as the
            // constructor sets them.
            final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Email _item;
                final String _tmpEmailId;
                _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
                _item = new Email(_tmpEmailId);
                final boolean _tmpIsUnRead;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsUnRead);
                _tmpIsUnRead = _tmp != 0;
                _item.isUnRead = _tmpIsUnRead;
                final boolean _tmpIsFlagged;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlagged);
                _tmpIsFlagged = _tmp_1 != 0;
                _item.isFlagged = _tmpIsFlagged;
                final boolean _tmpIsContainAttachment;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainAttachment);
                _tmpIsContainAttachment = _tmp_2 != 0;
                _item.isContainAttachment = _tmpIsContainAttachment;
                final String _tmpFolderName;
                _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                _item.folderName = _tmpFolderName;
                final long _tmpDateLong;
                _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
                _item.dateLong = _tmpDateLong;
                final String _tmpDate;
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
                _item.date = _tmpDate;
                final String _tmpSnippet;
                _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
                _item.snippet = _tmpSnippet;
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                _item.subject = _tmpSubject;
                final String _tmpAccountEmail;
                _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
                _item.accountEmail = _tmpAccountEmail;
                final String _tmpFromAddress;
                _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
                _item.fromAddress = _tmpFromAddress;
                final String _tmpFromName;
                _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                _item.fromName = _tmpFromName;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfToAddress);
                _item.toAddress = ContactListConverter.fromJson(_tmp_3);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.type = _tmpType;
                final int _tmpSyncWithServerState;
                _tmpSyncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
                _item.syncWithServerState = _tmpSyncWithServerState;
                final long _tmpSnoozedTime;
                _tmpSnoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
                _item.snoozedTime = _tmpSnoozedTime;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads full rows whose emailId is in the given list and whose folder matches with LIKE,
     * newest first.
     */
    @Override
    public List<Email> getEmailsByIds(final List<String> emailIds, final String folderId) {
        // The SQL is built at call time because the IN list needs one placeholder per id.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM Email WHERE emailId IN (");
        // emailIds must not be null. An empty list gives IN () with only the folder bound. Very
        // long lists can exceed SQLite's limit on bound parameters.
        final int _inputSize = emailIds.size();
        // Appends one ? per id separated by commas, so three ids give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The folder is compared with LIKE, so % or _ inside folderId widen the match.
        _stringBuilder.append(") AND folderName LIKE ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ORDER BY dateLong DESC");
        final String _sql = _stringBuilder.toString();
        // One slot per id plus one for the folder, so three ids give 4 arguments.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ids fill placeholders 1 to n in list order; a repeated id is bound twice, but IN still
        // returns each matching row once.
        for (String _item : emailIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The folder always takes the last placeholder, n + 1, which is 4 for three ids.
        _argIndex = 1 + _inputSize;
        if (folderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
            final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
            final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
            final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isContainAttachment");
            final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
            final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAddress");
            final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
            final int _cursorIndexOfSnoozedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozedTime");
            final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "toAddress");
            final int _cursorIndexOfCcAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ccAddress");
            final int _cursorIndexOfBccAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bccAddress");
            final int _cursorIndexOfAttachFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "attachFiles");
            final int _cursorIndexOfInlineFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "inlineFiles");
            final int _cursorIndexOfEmailServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailServerId");
            final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncWithServerState");
            // Results come back in dateLong order, not in the order of emailIds, and ids with no
            // stored row are simply missing.
            final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Email _item_1;
                final String _tmpEmailId;
                _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
                _item_1 = new Email(_tmpEmailId);
                final boolean _tmpIsUnRead;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsUnRead);
                _tmpIsUnRead = _tmp != 0;
                _item_1.isUnRead = _tmpIsUnRead;
                final boolean _tmpIsFlagged;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlagged);
                _tmpIsFlagged = _tmp_1 != 0;
                _item_1.isFlagged = _tmpIsFlagged;
                final boolean _tmpIsContainAttachment;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainAttachment);
                _tmpIsContainAttachment = _tmp_2 != 0;
                _item_1.isContainAttachment = _tmpIsContainAttachment;
                final long _tmpDateLong;
                _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
                _item_1.dateLong = _tmpDateLong;
                final String _tmpSnippet;
                _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
                _item_1.snippet = _tmpSnippet;
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                _item_1.subject = _tmpSubject;
                final String _tmpAccountEmail;
                _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
                _item_1.accountEmail = _tmpAccountEmail;
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                _item_1.body = _tmpBody;
                final String _tmpDate;
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
                _item_1.date = _tmpDate;
                final String _tmpFromAddress;
                _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
                _item_1.fromAddress = _tmpFromAddress;
                final String _tmpFromName;
                _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                _item_1.fromName = _tmpFromName;
                final long _tmpSnoozedTime;
                _tmpSnoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
                _item_1.snoozedTime = _tmpSnoozedTime;
                final String _tmpFolderName;
                _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                _item_1.folderName = _tmpFolderName;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item_1.type = _tmpType;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfToAddress);
                _item_1.toAddress = ContactListConverter.fromJson(_tmp_3);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfCcAddress);
                _item_1.ccAddress = ContactListConverter.fromJson(_tmp_4);
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfBccAddress);
                _item_1.bccAddress = ContactListConverter.fromJson(_tmp_5);
                final ArrayList<EmailAttachmentFile> _tmpAttachFiles;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfAttachFiles);
                _tmpAttachFiles = AttachmentFileListConverter.fromJson(_tmp_6);
                _item_1.attachFiles = _tmpAttachFiles;
                final ArrayList<EmailAttachmentFile> _tmpInlineFiles;
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfInlineFiles);
                _tmpInlineFiles = AttachmentFileListConverter.fromJson(_tmp_7);
                _item_1.inlineFiles = _tmpInlineFiles;
                final String _tmpEmailServerId;
                _tmpEmailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
                _item_1.emailServerId = _tmpEmailServerId;
                final int _tmpSyncWithServerState;
                _tmpSyncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
                _item_1.syncWithServerState = _tmpSyncWithServerState;
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Observable list for a caller-built SQL query, mapped by column name into Email objects.
     */
    @Override
    public LiveData<List<Email>> getEmailsRawLive(final SimpleSQLiteQuery sqlQuery) {
        // Only the Email table is observed, so changes in other tables that the raw query reads do
        // not trigger a refresh; there is no finalize, because the SimpleSQLiteQuery is not taken
        // from the RoomSQLiteQuery pool.
        return __db.getInvalidationTracker().createLiveData(new String[] {"Email"}, false, new Callable<List<Email>>() {
            @Override
            public List<Email> call() throws Exception {
                // The caller's query runs as given; its arguments must already be set in the
                // SimpleSQLiteQuery.
                final Cursor _cursor = DBUtil.query(__db, sqlQuery, false, null);
                try {
                    final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Email _item;
                        // Each row goes through the name-based mapper, so columns the query does
                        // not select stay at the constructor's values instead of throwing.
                        _item = __entityCursorConverter_appEmailEmailDaoEmail(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Observable list of rows with the attachment flag set, for an account and folder, newest
     * first.
     */
    @Override
    public LiveData<List<Email>> getEmailsWithAttachmentsLive(final String accountEmail,
        final String folderId) {
        // Filters on isContainAttachment = 1, the flag written by updateAttachments and the entity
        // writers; there is no type filter, unlike getEmailsLive, so rows of any type appear.
        final String _sql = "SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState, snoozedTime FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND isContainAttachment = 1 ORDER BY dateLong DESC ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (accountEmail == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountEmail);
        }
        _argIndex = 2;
        if (folderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        // Reruns on each change to the Email table, as the other LiveData queries do.
        return __db.getInvalidationTracker().createLiveData(new String[] {"Email"}, false, new Callable<List<Email>>() {
            @Override
            public List<Email> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
                    final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
                    final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
                    final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isContainAttachment");
                    final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
                    final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
                    final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
                    final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
                    final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAddress");
                    final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
                    final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "toAddress");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncWithServerState");
                    final int _cursorIndexOfSnoozedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozedTime");
                    // Same 16-column mapping as getEmailsLive; the attachment lists themselves are
                    // not selected.
                    final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Email _item;
                        final String _tmpEmailId;
                        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
                        _item = new Email(_tmpEmailId);
                        final boolean _tmpIsUnRead;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsUnRead);
                        _tmpIsUnRead = _tmp != 0;
                        _item.isUnRead = _tmpIsUnRead;
                        final boolean _tmpIsFlagged;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlagged);
                        _tmpIsFlagged = _tmp_1 != 0;
                        _item.isFlagged = _tmpIsFlagged;
                        final boolean _tmpIsContainAttachment;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainAttachment);
                        _tmpIsContainAttachment = _tmp_2 != 0;
                        _item.isContainAttachment = _tmpIsContainAttachment;
                        final String _tmpFolderName;
                        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                        _item.folderName = _tmpFolderName;
                        final long _tmpDateLong;
                        _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
                        _item.dateLong = _tmpDateLong;
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        _item.date = _tmpDate;
                        final String _tmpSnippet;
                        _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
                        _item.snippet = _tmpSnippet;
                        final String _tmpSubject;
                        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                        _item.subject = _tmpSubject;
                        final String _tmpAccountEmail;
                        _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
                        _item.accountEmail = _tmpAccountEmail;
                        final String _tmpFromAddress;
                        _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
                        _item.fromAddress = _tmpFromAddress;
                        final String _tmpFromName;
                        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                        _item.fromName = _tmpFromName;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfToAddress);
                        _item.toAddress = ContactListConverter.fromJson(_tmp_3);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _item.type = _tmpType;
                        final int _tmpSyncWithServerState;
                        _tmpSyncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
                        _item.syncWithServerState = _tmpSyncWithServerState;
                        final long _tmpSnoozedTime;
                        _tmpSnoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
                        _item.snoozedTime = _tmpSnoozedTime;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled statement only once the Callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Updates a batch of Emails in one transaction and returns the number of rows changed.
     */
    @Override
    public int updateEmails(final List<Email> emailList) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // Each Email updates the row keyed by its own emailId and folderName; five emails of
            // which two have no stored row give 3.
            _total +=__updateAdapterOfEmail.handleMultiple(emailList);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes the attachment flag and both attachment lists of one row found by exact emailId and
     * folder.
     */
    @Override
    public int updateAttachments(final boolean isContainAttachment,
        final ArrayList<EmailAttachmentFile> attachFiles,
        final ArrayList<EmailAttachmentFile> inlineFiles, final String emailId, final String folderId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAttachments.acquire();
        int _argIndex = 1;
        // The flag is stored as 1 or 0 in placeholder 1, independent of whether the lists are
        // empty.
        final int _tmp = isContainAttachment ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // Lists are encoded to JSON before binding; when the converter returns null, the column is
        // set to NULL.
        final String _tmp_1 = AttachmentFileListConverter.toJson(attachFiles);
        if (_tmp_1 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        final String _tmp_2 = AttachmentFileListConverter.toJson(inlineFiles);
        if (_tmp_2 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp_2);
        }
        _argIndex = 4;
        // emailId and folderId go to placeholders 4 and 5, the WHERE clause.
        if (emailId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, emailId);
        }
        _argIndex = 5;
        if (folderId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, folderId);
        }
        __db.beginTransaction();
        try {
            // Returns 1 when the row exists and 0 otherwise; a missing row is not created.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateAttachments.release(_stmt);
        }
    }

    /**
     * Observable list of flagged rows for an account and folder, newest first.
     */
    @Override
    public LiveData<List<Email>> getFlaggedEmailsLive(final String accountEmail,
        final String folderId) {
        // Filters on isFlagged = 1 with no type filter, so flagged rows of any type are listed.
        final String _sql = "SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState, snoozedTime FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND isFlagged = 1 ORDER BY dateLong DESC ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (accountEmail == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountEmail);
        }
        _argIndex = 2;
        if (folderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        // The statement bound above is reused by every rerun of this Callable.
        return __db.getInvalidationTracker().createLiveData(new String[] {"Email"}, false, new Callable<List<Email>>() {
            @Override
            public List<Email> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
                    final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
                    final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
                    final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isContainAttachment");
                    final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
                    final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
                    final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
                    final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
                    final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAddress");
                    final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
                    final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "toAddress");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncWithServerState");
                    final int _cursorIndexOfSnoozedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozedTime");
                    final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Email _item;
                        final String _tmpEmailId;
                        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
                        _item = new Email(_tmpEmailId);
                        final boolean _tmpIsUnRead;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsUnRead);
                        _tmpIsUnRead = _tmp != 0;
                        _item.isUnRead = _tmpIsUnRead;
                        final boolean _tmpIsFlagged;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlagged);
                        _tmpIsFlagged = _tmp_1 != 0;
                        _item.isFlagged = _tmpIsFlagged;
                        final boolean _tmpIsContainAttachment;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainAttachment);
                        _tmpIsContainAttachment = _tmp_2 != 0;
                        _item.isContainAttachment = _tmpIsContainAttachment;
                        final String _tmpFolderName;
                        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                        _item.folderName = _tmpFolderName;
                        final long _tmpDateLong;
                        _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
                        _item.dateLong = _tmpDateLong;
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        _item.date = _tmpDate;
                        final String _tmpSnippet;
                        _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
                        _item.snippet = _tmpSnippet;
                        final String _tmpSubject;
                        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                        _item.subject = _tmpSubject;
                        final String _tmpAccountEmail;
                        _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
                        _item.accountEmail = _tmpAccountEmail;
                        final String _tmpFromAddress;
                        _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
                        _item.fromAddress = _tmpFromAddress;
                        final String _tmpFromName;
                        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                        _item.fromName = _tmpFromName;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfToAddress);
                        _item.toAddress = ContactListConverter.fromJson(_tmp_3);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _item.type = _tmpType;
                        final int _tmpSyncWithServerState;
                        _tmpSyncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
                        _item.syncWithServerState = _tmpSyncWithServerState;
                        final long _tmpSnoozedTime;
                        _tmpSnoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
                        _item.snoozedTime = _tmpSnoozedTime;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled statement once the Callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Observable list of unread rows for an account and folder, newest first.
     */
    @Override
    public LiveData<List<Email>> getUnreadEmailsLive(final String accountEmail,
        final String folderId) {
        // Filters on isUnRead = 1 with no type filter; updateFlagAndRead with readFlag true adds a
        // row to this list.
        final String _sql = "SELECT emailId, isUnRead, isFlagged, isContainAttachment, folderName, dateLong, date, snippet, subject, accountEmail, fromAddress, fromName, toAddress, type, syncWithServerState, snoozedTime FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND isUnRead = 1 ORDER BY dateLong DESC ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (accountEmail == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountEmail);
        }
        _argIndex = 2;
        if (folderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderId);
        }
        // Table-level invalidation: any write to Email, even to another account's rows, recomputes
        // this list.
        return __db.getInvalidationTracker().createLiveData(new String[] {"Email"}, false, new Callable<List<Email>>() {
            @Override
            public List<Email> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
                    final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
                    final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
                    final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isContainAttachment");
                    final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
                    final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
                    final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
                    final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
                    final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAddress");
                    final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
                    final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "toAddress");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncWithServerState");
                    final int _cursorIndexOfSnoozedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozedTime");
                    final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Email _item;
                        final String _tmpEmailId;
                        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
                        _item = new Email(_tmpEmailId);
                        final boolean _tmpIsUnRead;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsUnRead);
                        _tmpIsUnRead = _tmp != 0;
                        _item.isUnRead = _tmpIsUnRead;
                        final boolean _tmpIsFlagged;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlagged);
                        _tmpIsFlagged = _tmp_1 != 0;
                        _item.isFlagged = _tmpIsFlagged;
                        final boolean _tmpIsContainAttachment;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainAttachment);
                        _tmpIsContainAttachment = _tmp_2 != 0;
                        _item.isContainAttachment = _tmpIsContainAttachment;
                        final String _tmpFolderName;
                        _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                        _item.folderName = _tmpFolderName;
                        final long _tmpDateLong;
                        _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
                        _item.dateLong = _tmpDateLong;
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        _item.date = _tmpDate;
                        final String _tmpSnippet;
                        _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
                        _item.snippet = _tmpSnippet;
                        final String _tmpSubject;
                        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                        _item.subject = _tmpSubject;
                        final String _tmpAccountEmail;
                        _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
                        _item.accountEmail = _tmpAccountEmail;
                        final String _tmpFromAddress;
                        _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
                        _item.fromAddress = _tmpFromAddress;
                        final String _tmpFromName;
                        _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                        _item.fromName = _tmpFromName;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfToAddress);
                        _item.toAddress = ContactListConverter.fromJson(_tmp_3);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _item.type = _tmpType;
                        final int _tmpSyncWithServerState;
                        _tmpSyncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
                        _item.syncWithServerState = _tmpSyncWithServerState;
                        final long _tmpSnoozedTime;
                        _tmpSnoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
                        _item.snoozedTime = _tmpSnoozedTime;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled statement once the Callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Loads full type 1 rows for an account and folder, newest first.
     */
    @Override
    public List<Email> getTypeOneEmails(final String accountEmail, final String folderName) {
        // The same filter and order as getEmailsList, but SELECT * loads every column, including
        // body and the JSON lists.
        final String _sql = "SELECT * FROM Email WHERE accountEmail LIKE ? AND folderName LIKE ? AND type = 1 ORDER BY dateLong DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (accountEmail == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountEmail);
        }
        _argIndex = 2;
        if (folderName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
            final int _cursorIndexOfIsUnRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnRead");
            final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
            final int _cursorIndexOfIsContainAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "isContainAttachment");
            final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
            final int _cursorIndexOfSnippet = CursorUtil.getColumnIndexOrThrow(_cursor, "snippet");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfFromAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fromAddress");
            final int _cursorIndexOfFromName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromName");
            final int _cursorIndexOfSnoozedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snoozedTime");
            final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfToAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "toAddress");
            final int _cursorIndexOfCcAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ccAddress");
            final int _cursorIndexOfBccAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "bccAddress");
            final int _cursorIndexOfAttachFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "attachFiles");
            final int _cursorIndexOfInlineFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "inlineFiles");
            final int _cursorIndexOfEmailServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailServerId");
            final int _cursorIndexOfSyncWithServerState = CursorUtil.getColumnIndexOrThrow(_cursor, "syncWithServerState");
            // An empty result gives an empty list; each Email carries all 22 columns.
            final List<Email> _result = new ArrayList<Email>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Email _item;
                final String _tmpEmailId;
                _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
                _item = new Email(_tmpEmailId);
                final boolean _tmpIsUnRead;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsUnRead);
                _tmpIsUnRead = _tmp != 0;
                _item.isUnRead = _tmpIsUnRead;
                final boolean _tmpIsFlagged;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlagged);
                _tmpIsFlagged = _tmp_1 != 0;
                _item.isFlagged = _tmpIsFlagged;
                final boolean _tmpIsContainAttachment;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsContainAttachment);
                _tmpIsContainAttachment = _tmp_2 != 0;
                _item.isContainAttachment = _tmpIsContainAttachment;
                final long _tmpDateLong;
                _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
                _item.dateLong = _tmpDateLong;
                final String _tmpSnippet;
                _tmpSnippet = _cursor.getString(_cursorIndexOfSnippet);
                _item.snippet = _tmpSnippet;
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                _item.subject = _tmpSubject;
                final String _tmpAccountEmail;
                _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
                _item.accountEmail = _tmpAccountEmail;
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                _item.body = _tmpBody;
                final String _tmpDate;
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
                _item.date = _tmpDate;
                final String _tmpFromAddress;
                _tmpFromAddress = _cursor.getString(_cursorIndexOfFromAddress);
                _item.fromAddress = _tmpFromAddress;
                final String _tmpFromName;
                _tmpFromName = _cursor.getString(_cursorIndexOfFromName);
                _item.fromName = _tmpFromName;
                final long _tmpSnoozedTime;
                _tmpSnoozedTime = _cursor.getLong(_cursorIndexOfSnoozedTime);
                _item.snoozedTime = _tmpSnoozedTime;
                final String _tmpFolderName;
                _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
                _item.folderName = _tmpFolderName;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.type = _tmpType;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfToAddress);
                _item.toAddress = ContactListConverter.fromJson(_tmp_3);
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfCcAddress);
                _item.ccAddress = ContactListConverter.fromJson(_tmp_4);
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfBccAddress);
                _item.bccAddress = ContactListConverter.fromJson(_tmp_5);
                final ArrayList<EmailAttachmentFile> _tmpAttachFiles;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfAttachFiles);
                _tmpAttachFiles = AttachmentFileListConverter.fromJson(_tmp_6);
                _item.attachFiles = _tmpAttachFiles;
                final ArrayList<EmailAttachmentFile> _tmpInlineFiles;
                final String _tmp_7;
                _tmp_7 = _cursor.getString(_cursorIndexOfInlineFiles);
                _tmpInlineFiles = AttachmentFileListConverter.fromJson(_tmp_7);
                _item.inlineFiles = _tmpInlineFiles;
                final String _tmpEmailServerId;
                _tmpEmailServerId = _cursor.getString(_cursorIndexOfEmailServerId);
                _item.emailServerId = _tmpEmailServerId;
                final int _tmpSyncWithServerState;
                _tmpSyncWithServerState = _cursor.getInt(_cursorIndexOfSyncWithServerState);
                _item.syncWithServerState = _tmpSyncWithServerState;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor and pooled statement are both released before the list is returned or an
            // exception leaves the method.
            _cursor.close();
            _statement.release();
        }
    }
}
