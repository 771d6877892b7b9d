/*
 * One SQLite helper for jiangbei.db at schema version 1, shared through getHelper. When the
 * database is first created it makes the four ORMLite tables listed in TABLES, and an upgrade does
 * nothing. getDao is exposed with a raw Class, so the DAO classes can pass any entity class and
 * cast the result.
 */
package com.teltavia.jiangbei.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.teltavia.jiangbei.dataclass.GetColumnRequestDataClass;
import com.teltavia.jiangbei.dataclass.MenuClass;
import com.teltavia.jiangbei.dataclass.SettingClass;
import com.teltavia.jiangbei.dataclass.UserClass;

import java.sql.SQLException;

/**
 * 应用的数据库，一个应用一个
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * A new entity needs an entry here, or its table is not created. onCreate runs only when the
     * database file is first made, so existing installs won't get the table from this list.
     */
    private static final Class<?>[] TABLES = {GetColumnRequestDataClass.ColumnsInfo.class,
            SettingClass.class, MenuClass.class, UserClass.class};
    private static DatabaseHelper helper;
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, "jiangbei.db", null, 1);
        this.context = context;
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        // Keyed on the application context, so the helper never holds an activity. A new helper is
        // built only when none exists or a different application context arrives.
        Context application = context.getApplicationContext();
        if (helper == null || helper.context != application) {
            helper = new DatabaseHelper(application);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Dao getDao(Class clazz) throws SQLException {
        return super.getDao(clazz);
    }
}
