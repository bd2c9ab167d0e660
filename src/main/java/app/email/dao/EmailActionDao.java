/*
 * Room interface for EmailAction rows, which record an email id with source and target folders per
 * account. Most filters use LIKE, so in SQLite they ignore ASCII case, and any % or _ in an
 * argument acts as a wildcard.
 */
package app.email.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fendaria.emailtotal.data.entity.EmailAction;

import java.util.List;

@Dao
public interface EmailActionDao {

    /**
     * Returns the oldest actions first, ordered by createTime.
     */
    @Query("SELECT * FROM EmailAction WHERE accountEmail LIKE :accountEmail ORDER BY createTime ASC")
    List<EmailAction> getEmailActionsByAccount(String accountEmail);

    @Delete
    int deleteEmailAction(EmailAction emailAction);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertEmailAction(EmailAction emailAction);

    /**
     * Returns the count of rows removed, 0 if the id is not present.
     */
    @Query("DELETE FROM EmailAction WHERE emailActionID = :emailActionID ")
    int deleteEmailActionById(int emailActionID);

    @Query("SELECT emailId FROM EmailAction WHERE accountEmail LIKE :accountEmail AND fromFolder LIKE :folder")
    List<String> getEmailIdsFromFolder(String accountEmail, String folder);

    @Query("SELECT emailId FROM EmailAction WHERE accountEmail LIKE :accountEmail AND toFolder LIKE :folder")
    List<String> getEmailIdsToFolder(String accountEmail, String folder);

    /**
     * Can return several ids when one email has more than one recorded action.
     */
    @Query("SELECT emailActionID FROM EmailAction WHERE emailId LIKE :emailID")
    List<Integer> getEmailActionIdsByEmailId(String emailID);

    @Delete
    int deleteEmailActions(List<EmailAction> emailActions);

}
