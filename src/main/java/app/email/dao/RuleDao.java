package app.email.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.fendaria.emailtotal.data.entity.Rule;

import java.util.List;

/**
 * Rules are keyed by account email, and each rule may point to a target folder through
 * mailActionFolderName.
 */
@Dao
public interface RuleDao {

    /**
     * REPLACE overwrites a rule with the same key, and the repository narrows the returned row id
     * to int.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertRule(Rule rule); // trả về id

    @Update
    int updateRule(Rule rule);

    // Lấy tất cả rule của account
    @Query("SELECT * FROM Rule WHERE email= :email")
    List<Rule> getRulesForAccount(String email);

    // Lấy các rule đang enabled cho account
    @Query("SELECT * FROM Rule WHERE enabled = 1 AND email=:email")
    List<Rule> getEnabledRulesForAccount(String email);

    // Cập nhật tên folder trong action (mailActionFolderName)
    @Query("UPDATE rule SET mailActionFolderName = :newFolderName WHERE email = :email AND mailActionFolderName = :oldFolderName")
    void updateFolderName(String email, String oldFolderName, String newFolderName);

    // Xóa folder (đặt mailActionFolderName rỗng) và disable rule
    @Query("UPDATE rule SET mailActionFolderName = '', enabled = 0 WHERE email = :email AND mailActionFolderName = :folderName")
    void clearFolderAndDisableRules(String email, String folderName);

    // Kiểm tra có rule enabled nào có mailActionFolderName == folderName không
    @Query("SELECT COUNT(*) FROM Rule WHERE enabled = 1 AND email=:email AND mailActionFolderName=:folderName")
    int countEnabledRulesForFolder(String email, String folderName);


    @Delete
    void deleteRule(Rule rule);
}
