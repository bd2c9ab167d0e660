/*
 * Implements EmailActionDao against a RoomDatabase, with one row per action in the EmailAction
 * table. The constructor builds three reusable statements: an insert-or-replace adapter, a
 * delete-by-key adapter and a shared delete-by-id statement. Each write runs in its own
 * transaction, and it is kept only if setTransactionSuccessful runs before endTransaction. Each
 * read runs one bound query and maps the cursor rows to EmailAction objects or to single columns.
 * Every method first asserts that it is not inside a suspending transaction. Every read closes its
 * cursor and releases its query in a finally block.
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

import com.fendaria.emailtotal.data.entity.EmailAction;

import java.util.ArrayList;
import java.util.List;

public final class EmailActionDaoImpl implements EmailActionDao {
  /**
   * Owns the connection and transactions, and the statements below are built against it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EmailAction> __insertionAdapterOfEmailAction;

  private final EntityDeletionOrUpdateAdapter<EmailAction> __deletionAdapterOfEmailAction;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEmailActionById;

  public EmailActionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The insert query and its binding are fixed once here and reused for every insert.
    this.__insertionAdapterOfEmailAction = new EntityInsertionAdapter<EmailAction>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, and an integer primary key column fills that
        // with a new row id. A nonzero id such as 7 replaces the existing row 7 under INSERT OR
        // REPLACE.
        return "INSERT OR REPLACE INTO `EmailAction` (`emailActionID`,`emailId`,`action`,`isRead`,`isFlagged`,`fromFolder`,`toFolder`,`createTime`,`accountEmail`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EmailAction value) {
        statement.bindLong(1, value.emailActionID);
        if (value.emailId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.emailId);
        }
        statement.bindLong(3, value.action);
        final int _tmp;
        // Booleans are stored as 1 or 0, and the read path maps any nonzero value back to true.
        _tmp = value.isRead ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFlagged ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        // A missing folder is stored as SQL NULL, which the folder LIKE queries below never match.
        if (value.fromFolder == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.fromFolder);
        }
        if (value.toFolder == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.toFolder);
        }
        statement.bindLong(8, value.createTime);
        if (value.accountEmail == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.accountEmail);
        }
      }
    };
    // Deletion matches only emailActionID, so the other fields of the passed action play no part.
    this.__deletionAdapterOfEmailAction = new EntityDeletionOrUpdateAdapter<EmailAction>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `EmailAction` WHERE `emailActionID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EmailAction value) {
        statement.bindLong(1, value.emailActionID);
      }
    };
    // The same compiled delete statement is reused, so each acquire must be paired with a release.
    this.__preparedStmtOfDeleteEmailActionById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EmailAction WHERE emailActionID = ? ";
        return _query;
      }
    };
  }

  @Override
  public long insertEmailAction(final EmailAction action) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite reports for the inserted or replacing row.
      final long _result = __insertionAdapterOfEmailAction.insertAndReturnId(action);
      // Without this mark, endTransaction rolls back the insert.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEmailAction(final EmailAction action) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is 0 when no row has that id.
      _total +=__deletionAdapterOfEmailAction.handle(action);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEmailActions(final List<EmailAction> actions) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // All deletes share one transaction, so an exception part way rolls back the earlier ones
      // too. The total counts only rows that existed: for example, 3 actions of which 2 ids are
      // stored gives 2.
      _total +=__deletionAdapterOfEmailAction.handleMultiple(actions);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteEmailActionById(final int emailActionId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEmailActionById.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction opens. The statement is released in finally
    // even when the delete throws.
    _stmt.bindLong(_argIndex, emailActionId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEmailActionById.release(_stmt);
    }
  }

  @Override
  public List<EmailAction> getEmailActionsByAccount(final String accountEmail) {
    // LIKE matches the exact bound text, but % and _ act as wildcards, and by default SQLite
    // ignores ASCII case. A null account binds NULL, which matches no row. The oldest actions come
    // first by createTime.
    final String _sql = "SELECT * FROM EmailAction WHERE accountEmail LIKE ? ORDER BY createTime ASC";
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
      // Column indexes are looked up by name once before the loop, so a missing column throws at
      // once and no row is misread.
      final int _cursorIndexOfEmailActionID = CursorUtil.getColumnIndexOrThrow(_cursor, "emailActionID");
      final int _cursorIndexOfEmailId = CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfIsFlagged = CursorUtil.getColumnIndexOrThrow(_cursor, "isFlagged");
      final int _cursorIndexOfFromFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "fromFolder");
      final int _cursorIndexOfToFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "toFolder");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
      // The list is sized to the row count so it does not have to grow during the loop.
      final List<EmailAction> _result = new ArrayList<EmailAction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmailAction _item;
        _item = new EmailAction();
        _item.emailActionID = _cursor.getInt(_cursorIndexOfEmailActionID);
        _item.emailId = _cursor.getString(_cursorIndexOfEmailId);
        _item.action = _cursor.getInt(_cursorIndexOfAction);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFlagged);
        // As with isRead, any nonzero stored value reads as true.
        _item.isFlagged = _tmp_1 != 0;
        _item.fromFolder = _cursor.getString(_cursorIndexOfFromFolder);
        _item.toFolder = _cursor.getString(_cursorIndexOfToFolder);
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.accountEmail = _cursor.getString(_cursorIndexOfAccountEmail);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query is released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getEmailIdsFromFolder(final String accountEmail, final String folder) {
    // Returns the email ids of actions whose source folder matches for the account. Both filters
    // use LIKE, so wildcards in either argument widen the match.
    final String _sql = "SELECT emailId FROM EmailAction WHERE accountEmail LIKE ? AND fromFolder LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    _argIndex = 2;
    if (folder == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folder);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Only emailId is selected, so it is column 0.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getEmailIdsToFolder(final String accountEmail, final String folder) {
    // Same as getEmailIdsFromFolder, but matches the destination folder.
    final String _sql = "SELECT emailId FROM EmailAction WHERE accountEmail LIKE ? AND toFolder LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    _argIndex = 2;
    if (folder == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folder);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getEmailActionIdsByEmailId(final String emailId) {
    // One email can have several actions, so more than one id can come back.
    final String _sql = "SELECT emailActionID FROM EmailAction WHERE emailId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (emailId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, emailId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // A NULL id is kept as a null entry and not skipped, so the list size equals the row
        // count.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
