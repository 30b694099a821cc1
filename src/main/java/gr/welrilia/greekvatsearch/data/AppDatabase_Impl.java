/*
 * Room database implementation for the VatNumber and CompanyResult tables. createOpenHelper builds
 * the SQLite helper, whose RoomOpenHelper delegate creates, drops and validates both tables plus
 * room_master_table, which holds the identity hash. onOpen stores the open database and starts
 * invalidation tracking before any registered callbacks run. Each DAO getter creates its
 * implementation on first use and returns that single instance afterwards.
 */
package gr.welrilia.greekvatsearch.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  private volatile VatNumberDao _vatNumberDao;

  private volatile CompanyResultDao _companyResultDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed here is the schema version the delegate reports to RoomOpenHelper.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // A NOT NULL text primary key keeps one row per number and matches the @NonNull
        // @PrimaryKey field.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VatNumber` (`vatNumber` TEXT NOT NULL, PRIMARY KEY(`vatNumber`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CompanyResult` (`vatNumber` TEXT NOT NULL, `result` TEXT, PRIMARY KEY(`vatNumber`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The same hash string is also passed to RoomOpenHelper as its last argument below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c087c900652f03c5e4cdb01403f4cca6\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `VatNumber`");
        _db.execSQL("DROP TABLE IF EXISTS `CompanyResult`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks stays null when no callbacks were registered, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first because the invalidation tracker and the callbacks then work on
        // this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Checks each table's actual columns, foreign keys and indices against the expected ones
        // after a migration. Any mismatch throws IllegalStateException showing both versions, so a
        // faulty migration fails at open time instead of at a later query.
        final HashMap<String, TableInfo.Column> _columnsVatNumber = new HashMap<String, TableInfo.Column>(1);
        // The arguments are name, type, NOT NULL, and position in the primary key, so vatNumber is
        // required and is the only key column.
        _columnsVatNumber.put("vatNumber", new TableInfo.Column("vatNumber", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVatNumber = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVatNumber = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVatNumber = new TableInfo("VatNumber", _columnsVatNumber, _foreignKeysVatNumber, _indicesVatNumber);
        final TableInfo _existingVatNumber = TableInfo.read(_db, "VatNumber");
        if (! _infoVatNumber.equals(_existingVatNumber)) {
          throw new IllegalStateException("Migration didn't properly handle VatNumber(gr.welrilia.greekvatsearch.data.VatNumber).\n"
                  + " Expected:\n" + _infoVatNumber + "\n"
                  + " Found:\n" + _existingVatNumber);
        }
        final HashMap<String, TableInfo.Column> _columnsCompanyResult = new HashMap<String, TableInfo.Column>(2);
        _columnsCompanyResult.put("vatNumber", new TableInfo.Column("vatNumber", "TEXT", true, 1));
        // result is nullable and not part of the key, matching its CREATE TABLE definition.
        _columnsCompanyResult.put("result", new TableInfo.Column("result", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompanyResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCompanyResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCompanyResult = new TableInfo("CompanyResult", _columnsCompanyResult, _foreignKeysCompanyResult, _indicesCompanyResult);
        final TableInfo _existingCompanyResult = TableInfo.read(_db, "CompanyResult");
        if (! _infoCompanyResult.equals(_existingCompanyResult)) {
          throw new IllegalStateException("Migration didn't properly handle CompanyResult(gr.welrilia.greekvatsearch.data.CompanyResult).\n"
                  + " Expected:\n" + _infoCompanyResult + "\n"
                  + " Found:\n" + _existingCompanyResult);
        }
      }
    }, "c087c900652f03c5e4cdb01403f4cca6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the builder decides which SQLite helper
    // implementation is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both table names are registered so that writes to either one mark it as changed for
    // observers.
    return new InvalidationTracker(this, "VatNumber","CompanyResult");
  }

  @Override
  public VatNumberDao vatNumberDao() {
    // The volatile field allows the lock-free fast path. The second null check inside the lock
    // makes two racing threads share a single instance.
    if (_vatNumberDao != null) {
      return _vatNumberDao;
    } else {
      synchronized(this) {
        if(_vatNumberDao == null) {
          _vatNumberDao = new VatNumberDao_Impl(this);
        }
        return _vatNumberDao;
      }
    }
  }

  @Override
  public CompanyResultDao companyResultDao() {
    if (_companyResultDao != null) {
      return _companyResultDao;
    } else {
      synchronized(this) {
        if(_companyResultDao == null) {
          _companyResultDao = new CompanyResultDao_Impl(this);
        }
        return _companyResultDao;
      }
    }
  }
}
