/*
 * Room interface for reading every Contact row and inserting contacts, replacing rows on conflict.
 */
package app.email.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fendaria.emailtotal.data.entity.Contact;

import java.util.List;

@Dao
public interface ContactDao {

    @Query("SELECT * FROM Contact")
    List<Contact> getAllContacts();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertContacts(List<Contact> contactList);

}
