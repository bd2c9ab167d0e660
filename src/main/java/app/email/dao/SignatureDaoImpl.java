/*
 * Writes Signature rows, each an account email and its signature text, into a Room database. The
 * constructor builds SQL wrappers over one shared RoomDatabase. insertSignature is the class's one
 * method: it runs the replace-on-conflict insert inside its own transaction and returns the row id
 * SQLite reports.
 */
package app.email.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fendaria.emailtotal.data.entity.Signature;

public final class SignatureDaoImpl implements SignatureDao {
  /**
   * Database shared by the wrappers and used for the transaction calls in insertSignature.
   */
  private final RoomDatabase __db;

  /**
   * Wrapper used by insertSignature; INSERT OR REPLACE deletes any existing row that breaks a
   * unique or primary key constraint, then writes the new one.
   */
  private final EntityInsertionAdapter<Signature> __insertionAdapterOfSignature;

  private final EntityInsertionAdapter<Signature> __insertionAdapterOfSignature_1;

  private final EntityDeletionOrUpdateAdapter<Signature> __deletionAdapterOfSignature;

  private final EntityDeletionOrUpdateAdapter<Signature> __updateAdapterOfSignature;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSignature;

  public SignatureDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSignature = new EntityInsertionAdapter<Signature>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Signature` (`accountEmail`,`signature`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Signature value) {
        // Slot 1 is accountEmail and slot 2 the signature text, in the column order of
        // createQuery, and a null field is bound as SQL NULL.
        if (value.accountEmail == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.accountEmail);
        }
        if (value.signature == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.signature);
        }
      }
    };
    this.__insertionAdapterOfSignature_1 = new EntityInsertionAdapter<Signature>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Signature` (`accountEmail`,`signature`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Signature value) {
        if (value.accountEmail == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.accountEmail);
        }
        if (value.signature == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.signature);
        }
      }
    };
    this.__deletionAdapterOfSignature = new EntityDeletionOrUpdateAdapter<Signature>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Signature` WHERE `accountEmail` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Signature value) {
        if (value.accountEmail == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.accountEmail);
        }
      }
    };
    this.__updateAdapterOfSignature = new EntityDeletionOrUpdateAdapter<Signature>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Signature` SET `accountEmail` = ?,`signature` = ? WHERE `accountEmail` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Signature value) {
        if (value.accountEmail == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.accountEmail);
        }
        if (value.signature == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.signature);
        }
        if (value.accountEmail == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.accountEmail);
        }
      }
    };
    this.__preparedStmtOfUpdateSignature = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Signature SET signature = ? WHERE accountEmail = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertSignature(final Signature signature) {
    // Room's check that this blocking call is not made inside a suspending transaction; it runs
    // before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSignature.insertAndReturnId(signature);
      // Marks the transaction to commit; if the insert throws, this line is skipped.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction, which commits only when setTransactionSuccessful ran and otherwise
      // rolls the insert back.
      __db.endTransaction();
    }
  }
}
