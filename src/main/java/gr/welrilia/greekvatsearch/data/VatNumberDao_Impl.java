/*
 * Stores and reads VatNumber rows in a Room database table keyed by the vatNumber column. The
 * constructor builds three statement adapters once. Each adapter pairs a SQL string with a bind
 * step that copies the entity's vatNumber into the placeholders. Insert, delete and update each
 * run their adapter inside a transaction on the shared database. The load method reads every row
 * through a cursor into a new array.
 */
package gr.welrilia.greekvatsearch.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

public class VatNumberDao_Impl implements VatNumberDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfVatNumber;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVatNumber;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVatNumber;

  public VatNumberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means inserting a vatNumber that is already stored replaces that row
    // instead of failing on the duplicate.
    this.__insertionAdapterOfVatNumber = new EntityInsertionAdapter<VatNumber>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `VatNumber`(`vatNumber`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VatNumber value) {
        // A null vatNumber is bound as SQL NULL, because bindString is only called with a non-null
        // value.
        if (value.vatNumber == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.vatNumber);
        }
      }
    };
    // Deletes only rows whose vatNumber equals the entity's value; if none match, nothing is
    // removed.
    this.__deletionAdapterOfVatNumber = new EntityDeletionOrUpdateAdapter<VatNumber>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `VatNumber` WHERE `vatNumber` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VatNumber value) {
        if (value.vatNumber == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.vatNumber);
        }
      }
    };
    this.__updateAdapterOfVatNumber = new EntityDeletionOrUpdateAdapter<VatNumber>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `VatNumber` SET `vatNumber` = ? WHERE `vatNumber` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VatNumber value) {
        if (value.vatNumber == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.vatNumber);
        }
        // Both placeholders receive the same value, so the SET and WHERE clauses use identical
        // text and the matching row is rewritten with the value it already holds. UPDATE OR ABORT
        // stops the statement if a constraint is violated.
        if (value.vatNumber == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.vatNumber);
        }
      }
    };
  }

  @Override
  public void insertVatNumber(final VatNumber vatNumber) {
    // setTransactionSuccessful is reached only if insert returns normally. endTransaction in
    // finally then commits on success or rolls back after an exception.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVatNumber.insert(vatNumber);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteVatNumber(final VatNumber vatNumber) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfVatNumber.handle(vatNumber);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateVatNumber(final VatNumber vatNumber) {
    __db.beginTransaction();
    try {
      __updateAdapterOfVatNumber.handle(vatNumber);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VatNumber[] loadAllVatNumbers() {
    final String _sql = "SELECT * FROM vatNumber";
    // The query takes no arguments, hence zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfVatNumber = _cursor.getColumnIndexOrThrow("vatNumber");
      // The array is sized from getCount before iterating, and _index advances once per
      // moveToNext, so each row fills the next slot. An empty table yields a zero-length array.
      // getColumnIndexOrThrow fails if the vatNumber column is absent.
      final VatNumber[] _result = new VatNumber[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final VatNumber _item;
        _item = new VatNumber();
        _item.vatNumber = _cursor.getString(_cursorIndexOfVatNumber);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally returns both even when reading a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
