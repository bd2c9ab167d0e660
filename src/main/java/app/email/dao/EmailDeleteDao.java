/*
 * Declares Room operations on EmailDelete records, each holding an emailId and an account. They
 * are read back per account, either as bare ids or as full records in deleteTime order.
 */
package app.email.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fendaria.emailtotal.data.entity.EmailDelete;

import java.util.List;

@Dao
public interface EmailDeleteDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertDeleteRecord(EmailDelete emailDelete);

    @Delete
    int deleteRecord(EmailDelete emailDelete);

    @Delete
    int deleteRecords(List<EmailDelete> emailDeletes);

    /**
     * The account is matched with LIKE, so % and _ act as wildcards.
     */
    @Query("SELECT emailId FROM EmailDelete WHERE accountEmail LIKE :accountEmail")
    List<String> getDeletedEmailIds(String accountEmail);

    @Query("SELECT * FROM EmailDelete WHERE accountEmail LIKE :accountEmail ORDER BY deleteTime ASC ")
    List<EmailDelete> getDeleteRecords(String accountEmail);
}
