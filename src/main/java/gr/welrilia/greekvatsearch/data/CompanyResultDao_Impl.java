/*
 * Implements CompanyResultDao on a RoomDatabase. The constructor prepares one insertion adapter
 * and two delete/update adapters, each with its SQL and a bind method that copies entity fields
 * into the ? placeholders and turns null into bindNull. Each write runs its adapter inside a
 * transaction that is marked successful only after the call returns. An exception therefore ends
 * the transaction without committing. loadAllCompanyResults runs a plain query and copies every
 * cursor row into an array.
 */
package gr.welrilia.greekvatsearch.data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

public class CompanyResultDao_Impl implements CompanyResultDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCompanyResult;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCompanyResult;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCompanyResult;

  public CompanyResultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompanyResult = new EntityInsertionAdapter<CompanyResult>(__db) {
      @Override
      public String createQuery() {
        // On a vatNumber conflict, the existing row is removed and the new one is written in its
        // place.
        return "INSERT OR REPLACE INTO `CompanyResult`(`vatNumber`,`result`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyResult value) {
        if (value.vatNumber == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.vatNumber);
        }
        if (value.result == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.result);
        }
      }
    };
    this.__deletionAdapterOfCompanyResult = new EntityDeletionOrUpdateAdapter<CompanyResult>(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key only, so the result value of the argument is ignored.
        return "DELETE FROM `CompanyResult` WHERE `vatNumber` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyResult value) {
        if (value.vatNumber == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.vatNumber);
        }
      }
    };
    this.__updateAdapterOfCompanyResult = new EntityDeletionOrUpdateAdapter<CompanyResult>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 3 repeats the vatNumber, so the row keyed by the entity's number is
        // rewritten, and no matching row means nothing changes.
        return "UPDATE OR ABORT `CompanyResult` SET `vatNumber` = ?,`result` = ? WHERE `vatNumber` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompanyResult value) {
        if (value.vatNumber == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.vatNumber);
        }
        if (value.result == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.result);
        }
        if (value.vatNumber == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.vatNumber);
        }
      }
    };
  }

  @Override
  public void insertCompanyResult(CompanyResult companyResult) {
    // Without setTransactionSuccessful, endTransaction rolls back, so a failed insert leaves the
    // table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompanyResult.insert(companyResult);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCompanyResult(CompanyResult companyResult) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCompanyResult.handle(companyResult);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCompanyResult(CompanyResult companyResult) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCompanyResult.handle(companyResult);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CompanyResult[] loadAllCompanyResults() {
    final String _sql = "SELECT * FROM companyResult";
    // Zero bound arguments. The statement is released in the finally block so that it returns to
    // the shared pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Throws if a column is missing, instead of reading index -1 later.
      final int _cursorIndexOfVatNumber = _cursor.getColumnIndexOrThrow("vatNumber");
      final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
      // The array is sized from getCount, so an empty table gives a zero-length array, never null.
      final CompanyResult[] _result = new CompanyResult[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final CompanyResult _item;
        _item = new CompanyResult();
        _item.vatNumber = _cursor.getString(_cursorIndexOfVatNumber);
        _item.result = _cursor.getString(_cursorIndexOfResult);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
