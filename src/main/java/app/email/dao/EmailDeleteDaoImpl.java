/*
 * Implements EmailDeleteDao over a RoomDatabase, in the same way as EmailActionDaoImpl. An
 * insert-or-replace adapter and a delete-by-key adapter are built once in the constructor and
 * reused. Each write runs in its own transaction, and it is kept only if it is marked successful
 * before it ends, so an exception rolls it back. Reads bind the account to a LIKE filter, map the
 * cursor rows in order, and close the cursor and release the query in finally.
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

import com.fendaria.emailtotal.data.entity.EmailDelete;

import java.util.ArrayList;
import java.util.List;

public final class EmailDeleteDaoImpl implements EmailDeleteDao {
  private final RoomDatabase __db;

  /**
   * Reused for every insert, with its SQL and binding fixed once.
   */
  private final EntityInsertionAdapter<EmailDelete> __insertionAdapterOfEmailDelete;

  private final EntityDeletionOrUpdateAdapter<EmailDelete> __deletionAdapterOfEmailDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

  public EmailDeleteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmailDelete = new EntityInsertionAdapter<EmailDelete>(__db) {
      @Override
      public String createQuery() {
        // An emailDeleteID of 0 is written as NULL through nullif, and an integer primary key
        // fills that with a new id. Any other id replaces the row with that id.
        return "INSERT OR REPLACE INTO `EmailDelete` (`emailDeleteID`,`emailId`,`accountEmail`,`apiFolder`,`deleteTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EmailDelete value) {
        // Binding positions 1 to 5 follow the column list in the query above.
        statement.bindLong(1, value.emailDeleteID);
        if (value.emailId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.emailId);
        }
        if (value.accountEmail == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.accountEmail);
        }
        if (value.apiFolder == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.apiFolder);
        }
        // deleteTime sets the order of the records returned by getDeleteRecords.
        statement.bindLong(5, value.deleteTime);
      }
    };
    this.__deletionAdapterOfEmailDelete = new EntityDeletionOrUpdateAdapter<EmailDelete>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches only emailDeleteID, so a record that was never stored, with id 0,
        // removes nothing unless a row with id 0 exists.
        return "DELETE FROM `EmailDelete` WHERE `emailDeleteID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EmailDelete value) {
        statement.bindLong(1, value.emailDeleteID);
      }
    };
    this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EmailDelete WHERE emailDeleteID = ? ";
        return _query;
      }
    };
  }

  @Override
  public long insertDeleteRecord(final EmailDelete emailDelete) {
    // The assertion runs before the transaction opens, so a call from a suspending transaction
    // fails before anything is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing record.
      final long _result = __insertionAdapterOfEmailDelete.insertAndReturnId(emailDelete);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteRecord(final EmailDelete emailDelete) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows with that id that were removed, which is 0 when none exists.
      _total +=__deletionAdapterOfEmailDelete.handle(emailDelete);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteRecords(final List<EmailDelete> emailDeletes) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so a failure part way rolls back the earlier
      // deletes too. The total counts only rows that existed.
      _total +=__deletionAdapterOfEmailDelete.handleMultiple(emailDeletes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EmailDelete> getDeleteRecords(final String accountEmail) {
    // Records come back oldest deleteTime first. A null account binds NULL, which LIKE never
    // matches, so the result is an empty list.
    final String _sql = "SELECT * FROM EmailDelete WHERE accountEmail LIKE ? ORDER BY deleteTime ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once, so a missing column throws before any row is read.
      final int _cursorIndexOfEmailDeleteID = CursorUtil.getColumnIndexOrThrow(_cursor, "emailDeleteID");
      final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
      final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
      final int _cursorIndexOfApiFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "apiFolder");
      final int _cursorIndexOfDeleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteTime");
      // The list is sized to the cursor's row count so it does not have to grow.
      final List<EmailDelete> _result = new ArrayList<EmailDelete>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmailDelete _item;
        _item = new EmailDelete();
        _item.emailDeleteID = _cursor.getInt(_cursorIndexOfEmailDeleteID);
        _item.emailId = _cursor.getString(_cursorIndexOfEmailId);
        _item.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        _item.apiFolder = _cursor.getString(_cursorIndexOfApiFolder);
        _item.deleteTime = _cursor.getLong(_cursorIndexOfDeleteTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is never left open and the query is released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getDeletedEmailIds(final String accountEmail) {
    // Returns only the ids, in no set order because the query has no ORDER BY. An id repeats if
    // several records carry it.
    final String _sql = "SELECT emailId FROM EmailDelete WHERE accountEmail LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Only emailId is selected, so it is column 0, and a NULL value comes back as null.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
