/*
 * Room access to Account rows: watch every row as LiveData, insert one while replacing any
 * conflicting row and getting its row id back, or delete one.
 */
package app.email.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.fendaria.emailtotal.data.entity.Account;

import java.util.List;

@Dao
public interface AccountDao {

    @Query("SELECT * FROM Account")
    LiveData<List<Account>> getAllAccounts();

    @Insert(onConflict = androidx.room.OnConflictStrategy.REPLACE)
    long insertAccount(Account account);

    @Delete
    void deleteAccount(Account account);
}
