/*
 * Stores and reads Rule rows in a Room database, each holding an account email, match settings, a
 * target folder name, a creation time and an enabled flag. The constructor prepares every SQL
 * wrapper once over the shared RoomDatabase. Each public method then binds its arguments, runs one
 * statement and hands the wrapper back. Writes run inside their own transaction, so a failure
 * rolls the change back, and reads build fresh Rule objects from a cursor. updateFolderName and
 * clearFolderAndDisableRules rewrite, in one statement, every rule of an account that names a
 * given folder.
 */
package app.email.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.emailtotal.data.entity.Rule;

import java.util.ArrayList;
import java.util.List;

public final class RuleDaoImpl implements RuleDao {
  /**
   * Database shared by every adapter and statement below, and used for the transaction calls in
   * each method.
   */
  private final RoomDatabase __db;

  /**
   * Insert wrapper used by insertRule; INSERT OR REPLACE deletes any existing row that breaks a
   * unique or primary key constraint before writing the new one.
   */
  private final EntityInsertionAdapter<Rule> __insertionAdapterOfRule;

  private final EntityInsertionAdapter<Rule> __insertionAdapterOfRule_1;

  /**
   * Deletes by ruleId alone; used by deleteRule.
   */
  private final EntityDeletionOrUpdateAdapter<Rule> __deletionAdapterOfRule;

  /**
   * Update wrapper used by updateRule, which finds the row by ruleId.
   */
  private final EntityDeletionOrUpdateAdapter<Rule> __updateAdapterOfRule;

  /**
   * Reusable statement for updateFolderName.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateFolder;

  /**
   * Reusable statement for clearFolderAndDisableRules.
   */
  private final SharedSQLiteStatement __preparedStmtOfDisableRules;

  public RuleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRule = new EntityInsertionAdapter<Rule>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so ruleId 0 is written as NULL while ruleId 7
        // is written as 7; the nine placeholders match bind slots 1 to 9 in order.
        return "INSERT OR REPLACE INTO `Rule` (`ruleId`,`email`,`typeRule`,`compareRule`,`dataRule`,`actionRule`,`mailActionFolderName`,`timeCreated`,`enabled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rule value) {
        // Slot order must follow the column list in createQuery, and each nullable string goes
        // through bindNull so a null field is stored as SQL NULL.
        stmt.bindLong(1, value.ruleId);
        if (value.email == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.email);
        }
        if (value.typeRule == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.typeRule);
        }
        if (value.compareRule == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.compareRule);
        }
        if (value.dataRule == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.dataRule);
        }
        if (value.actionRule == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.actionRule);
        }
        if (value.mailActionFolderName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.mailActionFolderName);
        }
        // timeCreated and enabled are bound as longs with no null check.
        stmt.bindLong(8, value.timeCreated);
        stmt.bindLong(9, value.enabled);
      }
    };
    this.__insertionAdapterOfRule_1 = new EntityInsertionAdapter<Rule>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Rule` (`ruleId`,`email`,`typeRule`,`compareRule`,`dataRule`,`actionRule`,`mailActionFolderName`,`timeCreated`,`enabled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rule value) {
        stmt.bindLong(1, value.ruleId);
        if (value.email == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.email);
        }
        if (value.typeRule == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.typeRule);
        }
        if (value.compareRule == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.compareRule);
        }
        if (value.dataRule == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.dataRule);
        }
        if (value.actionRule == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.actionRule);
        }
        if (value.mailActionFolderName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.mailActionFolderName);
        }
        stmt.bindLong(8, value.timeCreated);
        stmt.bindLong(9, value.enabled);
      }
    };
    this.__deletionAdapterOfRule = new EntityDeletionOrUpdateAdapter<Rule>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Rule` WHERE `ruleId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rule value) {
        stmt.bindLong(1, value.ruleId);
      }
    };
    this.__updateAdapterOfRule = new EntityDeletionOrUpdateAdapter<Rule>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception instead of
        // changing the row.
        return "UPDATE OR ABORT `Rule` SET `ruleId` = ?,`email` = ?,`typeRule` = ?,`compareRule` = ?,`dataRule` = ?,`actionRule` = ?,`mailActionFolderName` = ?,`timeCreated` = ?,`enabled` = ? WHERE `ruleId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rule value) {
        stmt.bindLong(1, value.ruleId);
        if (value.email == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.email);
        }
        if (value.typeRule == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.typeRule);
        }
        if (value.compareRule == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.compareRule);
        }
        if (value.dataRule == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.dataRule);
        }
        if (value.actionRule == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.actionRule);
        }
        if (value.mailActionFolderName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.mailActionFolderName);
        }
        stmt.bindLong(8, value.timeCreated);
        stmt.bindLong(9, value.enabled);
        // The WHERE slot takes the same ruleId as slot 1, so the key is matched but never changed.
        stmt.bindLong(10, value.ruleId);
      }
    };
    this.__preparedStmtOfUpdateFolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Renames the target folder on the rules of one account that point at oldName.
        final String _query = "UPDATE rule SET mailActionFolderName = ? WHERE email = ? AND mailActionFolderName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDisableRules = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Besides blanking the folder, this sets enabled to 0, so the matched rules drop out of
        // getEnabledRulesForAccount and countEnabledRulesForFolder, which both filter on enabled =
        // 1. Lowercase rule names the same table as `Rule`, since SQLite table names are
        // case-insensitive.
        final String _query = "UPDATE rule SET mailActionFolderName = '', enabled = 0 WHERE email = ? AND mailActionFolderName = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces the rule in its own transaction and returns the row id SQLite reports for
   * the write.
   */
  @Override
  public long insertRule(final Rule rule) {
    // Room's check that this blocking call is not made inside a suspending transaction; it runs
    // before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfRule.insertAndReturnId(rule);
      // Marks the transaction to commit; if the insert throws, this is skipped and endTransaction
      // rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, 0 when no row has this ruleId; a missing row is not
   * inserted.
   */
  @Override
  public int updateRule(final Rule rule) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfRule.handle(rule);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRule(final Rule rule) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRule.handle(rule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Rule> getRulesForAccount(final String email) {
    final String _sql = "SELECT * FROM Rule WHERE email= ?";
    // Borrows a pooled query object with one argument slot; the finally block below must release
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, so the SELECT * column order
      // does not matter; a missing column throws here.
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfTypeRule = CursorUtil.getColumnIndexOrThrow(_cursor, "typeRule");
      final int _cursorIndexOfCompareRule = CursorUtil.getColumnIndexOrThrow(_cursor, "compareRule");
      final int _cursorIndexOfDataRule = CursorUtil.getColumnIndexOrThrow(_cursor, "dataRule");
      final int _cursorIndexOfActionRule = CursorUtil.getColumnIndexOrThrow(_cursor, "actionRule");
      final int _cursorIndexOfMailActionFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "mailActionFolderName");
      final int _cursorIndexOfTimeCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "timeCreated");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      // Presized to the row count, so the list does not grow while it fills.
      final List<Rule> _result = new ArrayList<Rule>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Rule _item;
        _item = new Rule();
        _item.ruleId = _cursor.getInt(_cursorIndexOfRuleId);
        _item.email = _cursor.getString(_cursorIndexOfEmail);
        _item.typeRule = _cursor.getString(_cursorIndexOfTypeRule);
        _item.compareRule = _cursor.getString(_cursorIndexOfCompareRule);
        _item.dataRule = _cursor.getString(_cursorIndexOfDataRule);
        _item.actionRule = _cursor.getString(_cursorIndexOfActionRule);
        _item.mailActionFolderName = _cursor.getString(_cursorIndexOfMailActionFolderName);
        _item.timeCreated = _cursor.getLong(_cursorIndexOfTimeCreated);
        _item.enabled = _cursor.getInt(_cursorIndexOfEnabled);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before the pooled query is returned, on success or on exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Rule> getEnabledRulesForAccount(final String email) {
    final String _sql = "SELECT * FROM Rule WHERE enabled = 1 AND email=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfTypeRule = CursorUtil.getColumnIndexOrThrow(_cursor, "typeRule");
      final int _cursorIndexOfCompareRule = CursorUtil.getColumnIndexOrThrow(_cursor, "compareRule");
      final int _cursorIndexOfDataRule = CursorUtil.getColumnIndexOrThrow(_cursor, "dataRule");
      final int _cursorIndexOfActionRule = CursorUtil.getColumnIndexOrThrow(_cursor, "actionRule");
      final int _cursorIndexOfMailActionFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "mailActionFolderName");
      final int _cursorIndexOfTimeCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "timeCreated");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final List<Rule> _result = new ArrayList<Rule>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Rule _item;
        _item = new Rule();
        _item.ruleId = _cursor.getInt(_cursorIndexOfRuleId);
        _item.email = _cursor.getString(_cursorIndexOfEmail);
        _item.typeRule = _cursor.getString(_cursorIndexOfTypeRule);
        _item.compareRule = _cursor.getString(_cursorIndexOfCompareRule);
        _item.dataRule = _cursor.getString(_cursorIndexOfDataRule);
        _item.actionRule = _cursor.getString(_cursorIndexOfActionRule);
        _item.mailActionFolderName = _cursor.getString(_cursorIndexOfMailActionFolderName);
        _item.timeCreated = _cursor.getLong(_cursorIndexOfTimeCreated);
        _item.enabled = _cursor.getInt(_cursorIndexOfEnabled);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateFolderName(final String email, final String oldName, final String newName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFolder.acquire();
    int _argIndex = 1;
    // The SQL sets the new name first and matches the account and the old name after it, so the
    // new name is bound first.
    if (newName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newName);
    }
    _argIndex = 2;
    if (email == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, email);
    }
    _argIndex = 3;
    if (oldName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldName);
    }
    // The arguments are bound before the transaction opens, and the update runs inside it so a
    // failure is rolled back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Hands the shared statement back after the transaction ends, even on failure, so the next
      // call can reuse it.
      __preparedStmtOfUpdateFolder.release(_stmt);
    }
  }

  @Override
  public void clearFolderAndDisableRules(final String email, final String folderName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDisableRules.acquire();
    int _argIndex = 1;
    if (email == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, email);
    }
    _argIndex = 2;
    if (folderName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folderName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDisableRules.release(_stmt);
    }
  }

  @Override
  public int countEnabledRulesForFolder(final String email, final String folderName) {
    final String _sql = "SELECT COUNT(*) FROM Rule WHERE enabled = 1 AND email=? AND mailActionFolderName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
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
      final int _result;
      // COUNT(*) returns one row holding 0 even when nothing matches; the else branch covers only
      // a cursor with no row at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
