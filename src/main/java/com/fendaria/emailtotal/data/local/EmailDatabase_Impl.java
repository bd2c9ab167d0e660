/*
 * Builds the SQLite open helper for the mail database at schema version 4, and creates, drops,
 * checks and clears its eight tables. Room calls createOpenHelper on first use. The RoomOpenHelper
 * delegate then creates tables on a new file, runs migrations on an old one, validates every
 * table, and on open stores the database and starts the invalidation tracker. The tracker's table
 * list lets Room notify observers when any listed table changes. Each DAO getter lazily builds one
 * implementation, passes it this instance, and reuses it afterwards.
 */
package com.fendaria.emailtotal.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.email.dao.AccountDao;
import app.email.dao.AccountDaoImpl;
import app.email.dao.BlackContactDao;
import app.email.dao.BlackContactDaoImpl;
import app.email.dao.ContactDao;
import app.email.dao.ContactDaoImpl;
import app.email.dao.EmailActionDao;
import app.email.dao.EmailActionDaoImpl;
import app.email.dao.EmailDao;
import app.email.dao.EmailDaoImpl;
import app.email.dao.EmailDeleteDao;
import app.email.dao.EmailDeleteDaoImpl;
import app.email.dao.RuleDao;
import app.email.dao.RuleDaoImpl;
import app.email.dao.SignatureDao;
import app.email.dao.SignatureDaoImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room implementation of EmailDatabase (what Room's processor would generate), joined to the
 * hand-kept DAO implementations. Its tables must match the entities and the migrations of
 * EmailDatabase; the identity hash is Room's for this schema.
 */
public final class EmailDatabase_Impl extends EmailDatabase {
  /**
   * Each DAO field is null until its getter first runs. The fields are volatile so that a thread
   * reading a non-null value outside the lock also sees the fully built object.
   */
  private volatile AccountDao _accountDao;

  private volatile EmailDao _emailDao;

  private volatile ContactDao _contactDao;

  private volatile BlackContactDao _blackContactDao;

  private volatile EmailDeleteDao _emailDeleteDao;

  private volatile EmailActionDao _emailActionDao;

  private volatile SignatureDao _signatureDao;

  private volatile RuleDao _ruleDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(4) declares schema version 4. Room compares it with the version stored in the file
    // to choose between creating, migrating or resetting. Raising it needs a matching migration
    // and matching table definitions here.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs only on a new database file, and IF NOT EXISTS skips a table that is already
        // present. Each column list must match its expected columns in onValidateSchema exactly,
        // or the first open fails validation. Account is keyed by accountEmail alone, so there is
        // one row per address.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Account` (`accountEmail` TEXT NOT NULL, `accountType` INTEGER NOT NULL, `password` TEXT, `fullName` TEXT, `firstName` TEXT, `lastName` TEXT, `thumbnailUrl` TEXT, `signature` TEXT, `folderNameInbox` TEXT, `folderNameSent` TEXT, `folderNameDraft` TEXT, `folderNameSpam` TEXT, `folderNameTrash` TEXT, `folderNameOutbox` TEXT, PRIMARY KEY(`accountEmail`))");
        // The key is (emailId, folderName), so one mail id can have one row in each folder.
        // Inserting the same id twice into the same folder collides, but inserting it into two
        // different folders does not.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Email` (`emailId` TEXT NOT NULL, `isUnRead` INTEGER NOT NULL, `isFlagged` INTEGER NOT NULL, `isContainAttachment` INTEGER NOT NULL, `dateLong` INTEGER NOT NULL, `snippet` TEXT, `subject` TEXT, `accountEmail` TEXT, `body` TEXT, `date` TEXT, `fromAddress` TEXT, `fromName` TEXT, `snoozedTime` INTEGER NOT NULL, `folderName` TEXT NOT NULL, `type` INTEGER NOT NULL, `toAddress` TEXT, `ccAddress` TEXT, `bccAddress` TEXT, `attachFiles` TEXT, `inlineFiles` TEXT, `emailServerId` TEXT, `syncWithServerState` INTEGER NOT NULL, PRIMARY KEY(`emailId`, `folderName`))");
        // Contact is keyed by email, so each address has at most one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`email` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`email`))");
        // BlackContact is keyed by the primaryKey text, not by blackEmail, so one blackEmail can
        // appear in several rows if their keys differ.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BlackContact` (`primaryKey` TEXT NOT NULL, `blackEmail` TEXT, `accountEmail` TEXT, `dateLong` INTEGER NOT NULL, PRIMARY KEY(`primaryKey`))");
        // AUTOINCREMENT means SQLite never reuses an id from a removed row, so ids keep growing
        // with insertion order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `EmailDelete` (`emailDeleteID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `emailId` TEXT, `accountEmail` TEXT, `apiFolder` TEXT, `deleteTime` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EmailAction` (`emailActionID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `emailId` TEXT, `action` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isFlagged` INTEGER NOT NULL, `fromFolder` TEXT, `toFolder` TEXT, `createTime` INTEGER NOT NULL, `accountEmail` TEXT)");
        // Signature is keyed by accountEmail, so each account holds at most one row here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Signature` (`accountEmail` TEXT NOT NULL, `signature` TEXT, PRIMARY KEY(`accountEmail`))");
        // ruleId is the autoincrement key, and email is an ordinary nullable column, so one email
        // can have many rules.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Rule` (`email` TEXT, `ruleId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `typeRule` TEXT, `compareRule` TEXT, `dataRule` TEXT, `actionRule` TEXT, `mailActionFolderName` TEXT, `timeCreated` INTEGER NOT NULL, `enabled` INTEGER NOT NULL)");
        // The master row stores the identity hash. At each later open, RoomOpenHelper compares it
        // with the hash passed after the delegate, and a mismatch stops the open because the
        // schema changed without a version change.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7dae4716147be42d2e9d782da83dca9')");
      }

      // Used when Room resets the file instead of migrating it. All accounts, mails and queued
      // offline deletes and actions are lost. Registered callbacks are told afterwards.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Account`");
        db.execSQL("DROP TABLE IF EXISTS `Email`");
        db.execSQL("DROP TABLE IF EXISTS `Contact`");
        db.execSQL("DROP TABLE IF EXISTS `BlackContact`");
        db.execSQL("DROP TABLE IF EXISTS `EmailDelete`");
        db.execSQL("DROP TABLE IF EXISTS `EmailAction`");
        db.execSQL("DROP TABLE IF EXISTS `Signature`");
        db.execSQL("DROP TABLE IF EXISTS `Rule`");
        // mCallbacks is null when the builder was given no callbacks, so the null check guards the
        // loop.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after createAllTables on a new file, so callbacks here can rely on every table
        // existing.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set before the tracker is initialised, because the tracker uses this
        // database to set up its own change log and triggers. User callbacks run last, once the
        // database is ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before migrations run. None of these tables is an FTS
        // table, so normally it finds nothing to remove.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because no FTS or view triggers need restoring after a migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Reads each table's real shape with TableInfo.read and compares it with the expected
      // columns, foreign keys and indices. The first table that differs ends the check with a
      // message showing both versions, and Room then refuses to open the database.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(14);
        // The Column arguments are: name, type, NOT NULL, position in the primary key (0 when not
        // part of it), default value, and where the definition came from. accountEmail at position
        // 1 is the whole key.
        _columnsAccount.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("accountType", new TableInfo.Column("accountType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("fullName", new TableInfo.Column("fullName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("folderNameInbox", new TableInfo.Column("folderNameInbox", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("folderNameSent", new TableInfo.Column("folderNameSent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("folderNameDraft", new TableInfo.Column("folderNameDraft", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("folderNameSpam", new TableInfo.Column("folderNameSpam", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("folderNameTrash", new TableInfo.Column("folderNameTrash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccount.put("folderNameOutbox", new TableInfo.Column("folderNameOutbox", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so both expected sets are empty. An index added
        // in SQL but not here would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccount = new TableInfo("Account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        final TableInfo _existingAccount = TableInfo.read(db, "Account");
        // TableInfo.equals compares the name, columns, foreign keys and indices. A table missing
        // from the file reads back with no columns, so it also fails here.
        if (!_infoAccount.equals(_existingAccount)) {
          // The message names the entity class, then shows the expected and found shapes for
          // debugging.
          return new RoomOpenHelper.ValidationResult(false, "Account(com.fendaria.emailtotal.data.entity.Account).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        final HashMap<String, TableInfo.Column> _columnsEmail = new HashMap<String, TableInfo.Column>(22);
        _columnsEmail.put("emailId", new TableInfo.Column("emailId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("isUnRead", new TableInfo.Column("isUnRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("isFlagged", new TableInfo.Column("isFlagged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("isContainAttachment", new TableInfo.Column("isContainAttachment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("dateLong", new TableInfo.Column("dateLong", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("snippet", new TableInfo.Column("snippet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("fromAddress", new TableInfo.Column("fromAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("fromName", new TableInfo.Column("fromName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("snoozedTime", new TableInfo.Column("snoozedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // folderName is key position 2 after emailId at 1, matching PRIMARY KEY(emailId,
        // folderName). Swapping the positions fails validation even though the columns are the
        // same.
        _columnsEmail.put("folderName", new TableInfo.Column("folderName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("toAddress", new TableInfo.Column("toAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("ccAddress", new TableInfo.Column("ccAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("bccAddress", new TableInfo.Column("bccAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("attachFiles", new TableInfo.Column("attachFiles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("inlineFiles", new TableInfo.Column("inlineFiles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("emailServerId", new TableInfo.Column("emailServerId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmail.put("syncWithServerState", new TableInfo.Column("syncWithServerState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmail = new TableInfo("Email", _columnsEmail, _foreignKeysEmail, _indicesEmail);
        final TableInfo _existingEmail = TableInfo.read(db, "Email");
        // Any change to the Email entity, such as a new column, has to appear both in
        // createAllTables and in this map.
        if (!_infoEmail.equals(_existingEmail)) {
          return new RoomOpenHelper.ValidationResult(false, "Email(com.fendaria.emailtotal.data.entity.Email).\n"
                  + " Expected:\n" + _infoEmail + "\n"
                  + " Found:\n" + _existingEmail);
        }
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(2);
        _columnsContact.put("email", new TableInfo.Column("email", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(db, "Contact");
        if (!_infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "Contact(com.fendaria.emailtotal.data.entity.Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        final HashMap<String, TableInfo.Column> _columnsBlackContact = new HashMap<String, TableInfo.Column>(4);
        _columnsBlackContact.put("primaryKey", new TableInfo.Column("primaryKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlackContact.put("blackEmail", new TableInfo.Column("blackEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlackContact.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlackContact.put("dateLong", new TableInfo.Column("dateLong", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlackContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlackContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlackContact = new TableInfo("BlackContact", _columnsBlackContact, _foreignKeysBlackContact, _indicesBlackContact);
        final TableInfo _existingBlackContact = TableInfo.read(db, "BlackContact");
        if (!_infoBlackContact.equals(_existingBlackContact)) {
          return new RoomOpenHelper.ValidationResult(false, "BlackContact(com.fendaria.emailtotal.data.entity.BlackContact).\n"
                  + " Expected:\n" + _infoBlackContact + "\n"
                  + " Found:\n" + _existingBlackContact);
        }
        final HashMap<String, TableInfo.Column> _columnsEmailDelete = new HashMap<String, TableInfo.Column>(5);
        // An INTEGER PRIMARY KEY AUTOINCREMENT column reads back as NOT NULL at key position 1.
        _columnsEmailDelete.put("emailDeleteID", new TableInfo.Column("emailDeleteID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailDelete.put("emailId", new TableInfo.Column("emailId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailDelete.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailDelete.put("apiFolder", new TableInfo.Column("apiFolder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailDelete.put("deleteTime", new TableInfo.Column("deleteTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailDelete = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailDelete = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailDelete = new TableInfo("EmailDelete", _columnsEmailDelete, _foreignKeysEmailDelete, _indicesEmailDelete);
        final TableInfo _existingEmailDelete = TableInfo.read(db, "EmailDelete");
        if (!_infoEmailDelete.equals(_existingEmailDelete)) {
          return new RoomOpenHelper.ValidationResult(false, "EmailDelete(com.fendaria.emailtotal.data.entity.EmailDelete).\n"
                  + " Expected:\n" + _infoEmailDelete + "\n"
                  + " Found:\n" + _existingEmailDelete);
        }
        final HashMap<String, TableInfo.Column> _columnsEmailAction = new HashMap<String, TableInfo.Column>(9);
        // Same shape as EmailDelete: the autoincrement id is the only key column.
        _columnsEmailAction.put("emailActionID", new TableInfo.Column("emailActionID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAction.put("emailId", new TableInfo.Column("emailId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAction.put("action", new TableInfo.Column("action", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAction.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAction.put("isFlagged", new TableInfo.Column("isFlagged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAction.put("fromFolder", new TableInfo.Column("fromFolder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAction.put("toFolder", new TableInfo.Column("toFolder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAction.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAction.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailAction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailAction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailAction = new TableInfo("EmailAction", _columnsEmailAction, _foreignKeysEmailAction, _indicesEmailAction);
        final TableInfo _existingEmailAction = TableInfo.read(db, "EmailAction");
        if (!_infoEmailAction.equals(_existingEmailAction)) {
          return new RoomOpenHelper.ValidationResult(false, "EmailAction(com.fendaria.emailtotal.data.entity.EmailAction).\n"
                  + " Expected:\n" + _infoEmailAction + "\n"
                  + " Found:\n" + _existingEmailAction);
        }
        final HashMap<String, TableInfo.Column> _columnsSignature = new HashMap<String, TableInfo.Column>(2);
        _columnsSignature.put("accountEmail", new TableInfo.Column("accountEmail", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSignature.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSignature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSignature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSignature = new TableInfo("Signature", _columnsSignature, _foreignKeysSignature, _indicesSignature);
        final TableInfo _existingSignature = TableInfo.read(db, "Signature");
        if (!_infoSignature.equals(_existingSignature)) {
          return new RoomOpenHelper.ValidationResult(false, "Signature(com.fendaria.emailtotal.data.entity.Signature).\n"
                  + " Expected:\n" + _infoSignature + "\n"
                  + " Found:\n" + _existingSignature);
        }
        final HashMap<String, TableInfo.Column> _columnsRule = new HashMap<String, TableInfo.Column>(9);
        // Column order in the map does not matter, since it is compared by name, so email can come
        // before the key ruleId.
        _columnsRule.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("ruleId", new TableInfo.Column("ruleId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("typeRule", new TableInfo.Column("typeRule", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("compareRule", new TableInfo.Column("compareRule", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("dataRule", new TableInfo.Column("dataRule", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("actionRule", new TableInfo.Column("actionRule", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("mailActionFolderName", new TableInfo.Column("mailActionFolderName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("timeCreated", new TableInfo.Column("timeCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRule.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRule = new TableInfo("Rule", _columnsRule, _foreignKeysRule, _indicesRule);
        final TableInfo _existingRule = TableInfo.read(db, "Rule");
        if (!_infoRule.equals(_existingRule)) {
          return new RoomOpenHelper.ValidationResult(false, "Rule(com.fendaria.emailtotal.data.entity.Rule).\n"
                  + " Expected:\n" + _infoRule + "\n"
                  + " Found:\n" + _existingRule);
        }
        // Reached only when all eight tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b7dae4716147be42d2e9d782da83dca9", "0fcb9c0210d81ea7697b55d9c4dddcb2");
    // Built with the file name from the configuration and with the RoomOpenHelper as callback, so
    // every create, upgrade and open event passes through the delegate above. A null name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the Room builder configuration.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty. All eight tables must be
    // named here, or queries observing an unnamed table would not refresh when it changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Account","Email","Contact","BlackContact","EmailDelete","EmailAction","Signature","Rule");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes run in one transaction. If one throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Account`");
      _db.execSQL("DELETE FROM `Email`");
      _db.execSQL("DELETE FROM `Contact`");
      _db.execSQL("DELETE FROM `BlackContact`");
      _db.execSQL("DELETE FROM `EmailDelete`");
      _db.execSQL("DELETE FROM `EmailAction`");
      _db.execSQL("DELETE FROM `Signature`");
      _db.execSQL("DELETE FROM `Rule`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The DAO implementations call their converters statically; none is a provided converter.
    return new HashMap<Class<?>, List<Class<?>>>();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migrations, so moving an older file to version 4 depends only on
    // migrations given to the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // An empty list for the same reason: no auto-migration is declared.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Double-checked locking. The fast path reads the volatile field without a lock, and only the
   * first callers take the lock. The null check is repeated inside so that two racing threads
   * still create a single AccountDaoImpl.
   */
  @Override
  public AccountDao getAccountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDaoImpl(this);
        }
        return _accountDao;
      }
    }
  }

  @Override
  public EmailDao getEmailDao() {
    // Same lazy single-instance pattern. Every getter locks on this database, so first calls to
    // different getters briefly wait on each other.
    if (_emailDao != null) {
      return _emailDao;
    } else {
      synchronized(this) {
        if(_emailDao == null) {
          _emailDao = new EmailDaoImpl(this);
        }
        return _emailDao;
      }
    }
  }

  @Override
  public ContactDao getContactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        // Built once and handed this database, like the other DAOs.
        if(_contactDao == null) {
          _contactDao = new ContactDaoImpl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public BlackContactDao getBlackContactDao() {
    if (_blackContactDao != null) {
      return _blackContactDao;
    } else {
      synchronized(this) {
        if(_blackContactDao == null) {
          _blackContactDao = new BlackContactDaoImpl(this);
        }
        return _blackContactDao;
      }
    }
  }

  @Override
  public EmailDeleteDao getEmailDeleteDao() {
    if (_emailDeleteDao != null) {
      return _emailDeleteDao;
    } else {
      synchronized(this) {
        // The queue of pending offline deletes comes from one shared DAO instance per database.
        if(_emailDeleteDao == null) {
          _emailDeleteDao = new EmailDeleteDaoImpl(this);
        }
        return _emailDeleteDao;
      }
    }
  }

  @Override
  public EmailActionDao getEmailActionDao() {
    if (_emailActionDao != null) {
      return _emailActionDao;
    } else {
      synchronized(this) {
        // The queue of pending offline actions comes from one shared DAO instance per database.
        if(_emailActionDao == null) {
          _emailActionDao = new EmailActionDaoImpl(this);
        }
        return _emailActionDao;
      }
    }
  }

  @Override
  public SignatureDao getSignatureDao() {
    if (_signatureDao != null) {
      return _signatureDao;
    } else {
      synchronized(this) {
        if(_signatureDao == null) {
          _signatureDao = new SignatureDaoImpl(this);
        }
        return _signatureDao;
      }
    }
  }

  @Override
  public RuleDao getRuleDao() {
    if (_ruleDao != null) {
      return _ruleDao;
    } else {
      synchronized(this) {
        if(_ruleDao == null) {
          // The last of the eight getters; each one caches its DAO for this instance's lifetime.
          _ruleDao = new RuleDaoImpl(this);
        }
        return _ruleDao;
      }
    }
  }
}
