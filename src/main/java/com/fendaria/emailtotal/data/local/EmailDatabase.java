/*
 * Room database "email.db" at schema version 4, registering eight entity tables, four type
 * converters and one DAO accessor per table. getInstance builds a single shared instance lazily,
 * and the builder receives migrations that carry an existing file from version 1 up to 4 one step
 * at a time.
 */
package com.fendaria.emailtotal.data.local;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.BlackContact;
import com.fendaria.emailtotal.data.entity.Contact;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAction;
import com.fendaria.emailtotal.data.entity.EmailDelete;
import com.fendaria.emailtotal.data.entity.Rule;
import com.fendaria.emailtotal.data.entity.Signature;

import app.email.dao.AccountDao;
import app.email.dao.AttachmentFileListConverter;
import app.email.dao.BlackContactDao;
import app.email.dao.ContactDao;
import app.email.dao.ContactListConverter;
import dao.DateConverter;
import app.email.dao.EmailActionDao;
import app.email.dao.EmailDao;
import app.email.dao.EmailDeleteDao;
import app.email.dao.RuleDao;
import app.email.dao.SignatureDao;
import dao.StringListConverter;

@TypeConverters({AttachmentFileListConverter.class, StringListConverter.class, DateConverter.class, ContactListConverter.class})
@Database(entities = {Account.class, Email.class, Contact.class, BlackContact.class, EmailDelete.class, EmailAction.class, Signature.class, Rule.class}, version = 4)
public abstract class EmailDatabase extends RoomDatabase {
    public abstract AccountDao getAccountDao();

    public abstract EmailDao getEmailDao();

    public abstract ContactDao getContactDao();

    public abstract BlackContactDao getBlackContactDao();

    public abstract EmailDeleteDao getEmailDeleteDao();

    public abstract EmailActionDao getEmailActionDao();

    public abstract SignatureDao getSignatureDao();

    public abstract RuleDao getRuleDao();

    // volatile makes a fully built instance visible to other threads that read it outside the
    // synchronized block.
    private static volatile EmailDatabase INSTANCE;

    // Double-checked locking: the first check skips the lock once built, and the second stops two
    // threads that both saw null from each building a database.
    public static EmailDatabase getInstance() {
        if (INSTANCE == null) {
            synchronized (EmailDatabase.class) {
                if (INSTANCE == null) {
                    // Room chains these steps, so a version-1 file runs 1→2, 2→3 and 3→4 in order;
                    // without a path to version 4 Room refuses to open an older file.
                    INSTANCE = Room.databaseBuilder(BaseApplication.getAppContext(), EmailDatabase.class, "email.db").addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4).build();
                }
            }
        }
        return INSTANCE;
    }

    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The DEFAULT 0 is needed because SQLite cannot add a NOT NULL column to existing rows
            // without a default value.
            database.execSQL("ALTER TABLE Email  ADD COLUMN snoozedTime INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Added as nullable TEXT, so existing rows get NULL.
            database.execSQL("ALTER TABLE Email  ADD COLUMN inlineFiles TEXT");
        }
    };

    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Columns and constraints must match the Rule entity, or Room's schema check fails
            // when the database opens; timeCreated and enabled are NOT NULL because they map to
            // primitive fields.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Rule` (`ruleId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`email` TEXT, `typeRule` TEXT, `compareRule` TEXT, `dataRule` TEXT, `actionRule` TEXT, `mailActionFolderName` TEXT, `timeCreated` INTEGER NOT NULL, `enabled` INTEGER NOT NULL)");
        }
    };

}
