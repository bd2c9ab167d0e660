/*
 * Stores, deletes and lists Account rows through Room: insertion and deletion each run a prepared
 * statement adapter inside their own transaction, and getAllAccounts hands back LiveData whose
 * callable reads every row into a new Account list. The constructor builds both adapters once, and
 * they hold the SQL; bindText supplies the nullable text columns.
 */
package app.email.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.emailtotal.data.entity.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for Account rows, in the form of the other DAO implementations.
 */
public final class AccountDaoImpl implements AccountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Account> __insertionAdapterOfAccount;

  private final EntityDeletionOrUpdateAdapter<Account> __deletionAdapterOfAccount;

  public AccountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert of a row that clashes on a unique key overwrite the stored
        // one instead of failing.
        return "INSERT OR REPLACE INTO `Account` (`accountEmail`,`accountType`,`password`,`fullName`,`firstName`,`lastName`,`thumbnailUrl`,`signature`,`folderNameInbox`,`folderNameSent`,`folderNameDraft`,`folderNameSpam`,`folderNameTrash`,`folderNameOutbox`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Account value) {
        // Indices start at 1 and follow the column list above, so adding a column means changing
        // the SQL, this bind and the reading in getAllAccounts together.
        bindText(statement, 1, value.getAccountEmail());
        // accountType is an int, bound as a long.
        statement.bindLong(2, value.getAccountType());
        bindText(statement, 3, value.getPassword());
        bindText(statement, 4, value.getFullName());
        bindText(statement, 5, value.getFirstName());
        bindText(statement, 6, value.getLastName());
        bindText(statement, 7, value.getThumbnailUrl());
        bindText(statement, 8, value.getSignature());
        bindText(statement, 9, value.getFolderNameInbox());
        bindText(statement, 10, value.getFolderNameSent());
        bindText(statement, 11, value.getFolderNameDraft());
        bindText(statement, 12, value.getFolderNameSpam());
        bindText(statement, 13, value.getFolderNameTrash());
        bindText(statement, 14, value.getFolderNameOutbox());
      }
    };
    this.__deletionAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Account` WHERE `accountEmail` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Account value) {
        // Only the e-mail is bound; it is the whole WHERE condition, so the other fields of the
        // passed Account do not matter.
        statement.bindString(1, value.getAccountEmail());
      }
    };
  }

  /**
   * bindString takes no null, so a missing value is stored as SQL NULL; for example a null
   * signature binds NULL at index 8.
   */
  private static void bindText(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public long insertAccount(final Account account) {
    // Guards against this blocking call running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row.
      final long _result = __insertionAdapterOfAccount.insertAndReturnId(account);
      // Without this mark endTransaction rolls back; an exception from the insert skips it, so a
      // failed insert leaves the table unchanged.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAccount(final Account account) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by the bound e-mail; no matching row is not an error.
      __deletionAdapterOfAccount.handle(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Re-queried whenever the Account table changes while the LiveData is observed.
   */
  @Override
  public LiveData<List<Account>> getAllAccounts() {
    final String _sql = "SELECT * FROM Account";
    // The query has no arguments, hence 0; the statement comes from Room's pool and goes back in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the Account table; false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Account"}, false, new Callable<List<Account>>() {
      @Override
      public List<Account> call() throws Exception {
        // Runs again on each invalidation, each time opening a new cursor on the same statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order SELECT * returns does not matter; a missing
          // column throws instead of reading the wrong one.
          final int _cursorIndexOfAccountEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEmail");
          final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "accountType");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          final int _cursorIndexOfFolderNameInbox = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameInbox");
          final int _cursorIndexOfFolderNameSent = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameSent");
          final int _cursorIndexOfFolderNameDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameDraft");
          final int _cursorIndexOfFolderNameSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameSpam");
          final int _cursorIndexOfFolderNameTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameTrash");
          final int _cursorIndexOfFolderNameOutbox = CursorUtil.getColumnIndexOrThrow(_cursor, "folderNameOutbox");
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Account _item = new Account();
            _item.setAccountEmail(_cursor.getString(_cursorIndexOfAccountEmail));
            _item.setAccountType(_cursor.getInt(_cursorIndexOfAccountType));
            _item.setPassword(_cursor.getString(_cursorIndexOfPassword));
            _item.setFullName(_cursor.getString(_cursorIndexOfFullName));
            _item.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
            _item.setLastName(_cursor.getString(_cursorIndexOfLastName));
            _item.setThumbnailUrl(_cursor.getString(_cursorIndexOfThumbnailUrl));
            _item.setSignature(_cursor.getString(_cursorIndexOfSignature));
            _item.setFolderNameInbox(_cursor.getString(_cursorIndexOfFolderNameInbox));
            _item.setFolderNameSent(_cursor.getString(_cursorIndexOfFolderNameSent));
            _item.setFolderNameDraft(_cursor.getString(_cursorIndexOfFolderNameDraft));
            _item.setFolderNameSpam(_cursor.getString(_cursorIndexOfFolderNameSpam));
            _item.setFolderNameTrash(_cursor.getString(_cursorIndexOfFolderNameTrash));
            _item.setFolderNameOutbox(_cursor.getString(_cursorIndexOfFolderNameOutbox));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even when a column lookup or read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement outlives single queries because the LiveData may rerun the callable, so it
        // is released only when the callable is garbage-collected.
        _statement.release();
      }
    });
  }
}
