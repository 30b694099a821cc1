/*
 * Room entity for the CompanyResult table: one row per vatNumber, with a nullable result text.
 */
package gr.welrilia.greekvatsearch.data;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity
public class CompanyResult {
    @PrimaryKey
    @NonNull
    public String vatNumber;
    public String result;
}
