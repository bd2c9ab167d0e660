/*
 * Implements ContactDao by hand: a REPLACE adapter writes email and name, and a cursor reads every
 * row back into Contact objects. Each batch insert runs in one transaction, so either all contacts
 * are stored or none are.
 */
package app.email.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.emailtotal.data.entity.Contact;

import java.util.ArrayList;
import java.util.List;

public final class ContactDaoImpl implements ContactDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Contact> insertAdapter;

  public ContactDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Contact>(database) {
      @Override
      public String createQuery() {
        // On a key conflict the old row is removed and the new one inserted, so a repeated contact
        // overwrites the stored name.
        return "INSERT OR REPLACE INTO `Contact` (`email`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Contact entity) {
        // Email is bound first and name second, matching the column order in the SQL; nulls bind
        // as NULL.
        if (entity.email == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.email);
        }
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
      }
    };
  }

  @Override
  public List<Long> insertContacts(List<Contact> contactList) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The ids come back in input order; if any insert throws, the whole list is rolled back.
      List<Long> _result = this.insertAdapter.insertAndReturnIdsList(contactList);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public List<Contact> getAllContacts() {
    final String _sql = "SELECT * FROM Contact";
    // The query has no arguments, so it takes zero binding slots; the statement is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final Contact _item;
        // Contact is built from its email, and the name is set afterwards, which may leave it
        // null.
        _item = new Contact(_tmpEmail);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.name = _tmpName;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen on every path, including mapping
      // errors.
      _cursor.close();
      _statement.release();
    }
  }
}
