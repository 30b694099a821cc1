/*
 * Room data-access contract for VatNumber rows; MyListFragment inserts each valid searched number
 * and loads them all for its suggestion list.
 */
package gr.welrilia.greekvatsearch.data;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

@Dao
public interface VatNumberDao {
    /**
     * REPLACE makes storing a number that already exists overwrite its row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVatNumber(VatNumber vatNumber);

    @Delete
    void deleteVatNumber(VatNumber vatNumber);

    @Update
    void updateVatNumber(VatNumber vatNumber);

    @Query("SELECT * FROM vatNumber")
    VatNumber[] loadAllVatNumbers();

}
