/*
 * Declares one Room insert for a Signature, replacing any conflicting row and returning its row
 * id.
 */
package app.email.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.fendaria.emailtotal.data.entity.Signature;

@Dao
public interface SignatureDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertSignature(Signature signature);

}
