/*
 * Room entity for the VatNumber table, holding only its non-null primary key, so there is one row
 * per stored number.
 */
package gr.welrilia.greekvatsearch.data;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity
public class VatNumber {
    @PrimaryKey
    @NonNull
    public String vatNumber;
}
