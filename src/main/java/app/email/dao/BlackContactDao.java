/*
 * Room access interface for BlackContact rows filtered by account email; BlackContactDaoImpl
 * implements it with the same SQL.
 */
package app.email.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fendaria.emailtotal.data.entity.BlackContact;

import java.util.List;

@Dao
public interface BlackContactDao {

    /**
     * Matches the account email exactly, so only this account's entries are returned.
     */
    @Query("SELECT * FROM BlackContact WHERE accountEmail = :accountEmail")
    List<BlackContact> getBlackContactsByAccount(String accountEmail);

    /**
     * Replaces any row whose key already exists; the returned row ids follow the order of the
     * input list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertBlackContacts(List<BlackContact> blackContactList);

    /**
     * Matches rows by primary key and returns how many were deleted.
     */
    @Delete
    int deleteBlackContacts(List<BlackContact> blackContactList);
}
