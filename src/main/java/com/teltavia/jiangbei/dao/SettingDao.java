/*
 * Looks up a settings row by id through the shared database helper, turning SQL errors into an
 * unchecked IllegalStateException.
 */
package com.teltavia.jiangbei.dao;

import android.content.Context;

import com.teltavia.jiangbei.dataclass.SettingClass;
import com.teltavia.jiangbei.db.DatabaseHelper;

import java.sql.SQLException;

public class SettingDao {
    private final Context context;

    public SettingDao(Context context) {
        this.context = context;
    }

    /**
     * 没有这一行时返回 null
     */
    public SettingClass queryForId(int id) {
        try {
            // The cast is needed because DatabaseHelper.getDao returns a raw Dao.
            return (SettingClass) DatabaseHelper.getHelper(context).getDao(SettingClass.class).queryForId(id);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
