/*
 * Implements BlackContactDao with handwritten Room adapters that bind entity fields to SQL
 * statements. Inserts and deletes each run a whole list inside one transaction, so a failure rolls
 * back the whole batch. Reads bind the account email, walk a cursor, and rebuild each BlackContact
 * from its constructor plus the primary key. Every method asserts that it is not inside a
 * suspending transaction before touching the database.
 */
package app.email.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.emailtotal.data.entity.BlackContact;

import java.util.ArrayList;
import java.util.List;

public final class BlackContactDaoImpl implements BlackContactDao {
  private final RoomDatabase database;

  /**
   * Binds the same four columns as the replace adapter, but on a key conflict it keeps the
   * existing row.
   */
  private final EntityInsertionAdapter<BlackContact> insertIgnoreAdapter;

  /**
   * Used by insertBlackContacts; the bind indices 1 to 4 follow the column list in its SQL.
   */
  private final EntityInsertionAdapter<BlackContact> insertReplaceAdapter;

  /**
   * Deletes by primaryKey alone, so the other fields of the passed entity are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<BlackContact> deleteAdapter;

  public BlackContactDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertIgnoreAdapter = new EntityInsertionAdapter<BlackContact>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `BlackContact` (`primaryKey`,`blackEmail`,`accountEmail`,`dateLong`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BlackContact entity) {
        // Null strings must go through bindNull, because bindString does not accept null.
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.primaryKey);
        }
        if (entity.blackEmail == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.blackEmail);
        }
        if (entity.accountEmail == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.accountEmail);
        }
        // dateLong is a primitive, so it is always bound and never NULL.
        statement.bindLong(4, entity.dateLong);
      }
    };
    this.insertReplaceAdapter = new EntityInsertionAdapter<BlackContact>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BlackContact` (`primaryKey`,`blackEmail`,`accountEmail`,`dateLong`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BlackContact entity) {
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.primaryKey);
        }
        if (entity.blackEmail == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.blackEmail);
        }
        if (entity.accountEmail == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.accountEmail);
        }
        statement.bindLong(4, entity.dateLong);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BlackContact>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BlackContact` WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BlackContact entity) {
        // A null key binds NULL, and "primaryKey = NULL" matches no row, so that entity deletes
        // nothing.
        if (entity.primaryKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.primaryKey);
        }
      }
    };
  }

  @Override
  public List<Long> insertBlackContacts(List<BlackContact> blackContactList) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Returns one id per entity. Without setTransactionSuccessful, endTransaction rolls back
      // every insert in the list.
      List<Long> _result = this.insertReplaceAdapter.insertAndReturnIdsList(blackContactList);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<BlackContact> getBlackContactsByAccount(String accountEmail) {
    // Same exact match as the interface query; a null email binds NULL and matches no rows.
    final String _sql = "SELECT * FROM BlackContact WHERE accountEmail = ?";
    // Takes a pooled statement with one argument slot; it must be released, which happens in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop, and the call throws if a column is
      // missing.
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
      final int _cursorIndexOfBlackEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "blackEmail");
      final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
      final int _cursorIndexOfDateLong = CursorUtil.getColumnIndexOrThrow(_cursor, "dateLong");
      // The list is sized from the row count; an account with no rows gives an empty list, not
      // null.
      final List<BlackContact> _result = new ArrayList<BlackContact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpBlackEmail;
        if (_cursor.isNull(_cursorIndexOfBlackEmail)) {
          _tmpBlackEmail = null;
        } else {
          _tmpBlackEmail = _cursor.getString(_cursorIndexOfBlackEmail);
        }
        final String _tmpAccountEmail;
        if (_cursor.isNull(_cursorIndexOfAccountEmail)) {
          _tmpAccountEmail = null;
        } else {
          _tmpAccountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        }
        final long _tmpDateLong;
        _tmpDateLong = _cursor.getLong(_cursorIndexOfDateLong);
        final BlackContact _item;
        // The constructor takes email, account and date, so the primary key is set on the object
        // afterwards.
        _item = new BlackContact(_tmpBlackEmail,_tmpAccountEmail,_tmpDateLong);
        final String _tmpPrimaryKey;
        if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
          _tmpPrimaryKey = null;
        } else {
          _tmpPrimaryKey = _cursor.getString(_cursorIndexOfPrimaryKey);
        }
        _item.primaryKey = _tmpPrimaryKey;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the statement even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteBlackContacts(List<BlackContact> blackContactList) {
    this.database.assertNotSuspendingTransaction();
    int _total = 0;
    this.database.beginTransaction();
    try {
      // handleMultiple returns the number of rows removed; if any statement fails, the transaction
      // rolls back every delete in the batch.
      _total += this.deleteAdapter.handleMultiple(blackContactList);
      this.database.setTransactionSuccessful();
      return _total;
    } finally {
      this.database.endTransaction();
    }
  }
}
