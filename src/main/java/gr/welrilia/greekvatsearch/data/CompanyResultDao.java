package gr.welrilia.greekvatsearch.data;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

@Dao
public interface CompanyResultDao {
    /**
     * Replaces the existing row with the same vatNumber, as the INSERT OR REPLACE statement shows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCompanyResult(CompanyResult companyResult);

    @Delete
    void deleteCompanyResult(CompanyResult companyResult);

    @Update
    void updateCompanyResult(CompanyResult companyResult);

    /**
     * No ORDER BY, so the rows come back in no guaranteed order.
     */
    @Query("SELECT * FROM companyResult")
    CompanyResult[] loadAllCompanyResults();

}
