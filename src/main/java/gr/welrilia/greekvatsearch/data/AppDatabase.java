package gr.welrilia.greekvatsearch.data;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * The app's Room database of searched VAT numbers and their results. One instance is shared, and
 * the DAOs are called on the main thread.
 */
@Database(entities = {VatNumber.class, CompanyResult.class}, version = 2)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase INSTANCE;

    public abstract VatNumberDao vatNumberDao();

    public abstract CompanyResultDao companyResultDao();

    /**
     * Room 1.1 asks every database for this, and the given AppDatabase_Impl does not have it.
     */
    @Override
    public void clearAllTables() {
        beginTransaction();
        try {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `VatNumber`");
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `CompanyResult`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "vat-database")
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }
}
