/*
 * Opens the app's SQLite database through OrmLite and hands out DAOs for its five entity tables.
 * init stores a single instance, which get returns. The Account DAO is cached in userDao and
 * cleared by close and by the version-10 upgrade path. onCreate creates missing tables, onUpgrade
 * either alters Message or rebuilds it, and reset empties the Message and Patient tables.
 */
package com.sellavik.app.module;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sellavik.app.module.bean.Account;
import com.sellavik.app.module.bean.Feedback;
import com.sellavik.app.module.bean.Message;
import com.sellavik.app.module.bean.Patient;
import com.sellavik.app.module.bean.PatientBind;

import java.sql.SQLException;

public class DatabaseManager extends OrmLiteSqliteOpenHelper{

    // name of the database file for your application
    private static final String DATABASE_NAME    = "sellavik.db";
    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 12;

    // the DAO object we use to access the accounts table
    private Dao<Account, Integer> userDao = null;
    static DatabaseManager instance;

    private DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * This constructor does not set instance, so get still returns whatever init created.
     */
    public DatabaseManager(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    public static void init(Context context) {
        instance = new DatabaseManager(context);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists lets onUpgrade reuse onCreate without failing on tables that
            // already exist.
            TableUtils.createTableIfNotExists(connectionSource, Account.class);
            userDao = getAccountDao();
            TableUtils.createTableIfNotExists(connectionSource, Message.class);
            TableUtils.createTableIfNotExists(connectionSource,Patient.class);
            TableUtils.createTableIfNotExists(connectionSource,Feedback.class);
            TableUtils.createTableIfNotExists(connectionSource,PatientBind.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int newVersion) {
        try {
            // Runs in its own try, so a failure here does not skip the Message migration below.
            TableUtils.createTableIfNotExists(connectionSource,PatientBind.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            // Only an upgrade whose target is 10 adds the thumbnail column and keeps messages. Any
            // other target, including the current 12, drops Message with errors ignored and reruns
            // onCreate, so going from 11 to 12 recreates Message empty. The old version i is not
            // used.
            if (newVersion == 10) {
                getDao(Message.class).executeRaw("ALTER TABLE `Message` ADD COLUMN thumbnail text;");
                // Clearing userDao makes getAccountDao fetch a new DAO after the schema change.
                this.userDao=null;
                getAccountDao();
            } else {
                TableUtils.dropTable(connectionSource, Message.class,true);
                onCreate(sqLiteDatabase,connectionSource);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * The DAO is fetched lazily once and reused until close or the upgrade path clears it.
     */
    public Dao<Account, Integer> getAccountDao() throws SQLException {
        if (userDao == null)
            userDao = getDao(Account.class);
        return userDao;
    }

    public Dao<Message, Integer> getMessageDao() throws SQLException {
        return getDao(Message.class);
    }

    public Dao<Patient, Integer> getPatientDao() throws SQLException {
        return getDao(Patient.class);
    }
    public Dao<PatientBind, Integer> getPatientBindDao() throws SQLException {
        return getDao(PatientBind.class);
    }

    public Dao<Feedback, Integer> getFeedbackDao() throws SQLException {
        return getDao(Feedback.class);
    }

    @Override
    public void close() {
        super.close();
        userDao = null;
    }

    public static DatabaseManager get() {
        return instance;
    }

    public void reset() {
        // Deletes every Message row, then every Patient row; if the first delete throws, the
        // Patient rows are left as they were. Account, Feedback and PatientBind are untouched.
        try {
            getMessageDao().deleteBuilder().delete();
            getPatientDao().deleteBuilder().delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
