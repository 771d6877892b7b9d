/*
 * Looks up a user row by id; Net and the web bridge ask for id 1, the current user.
 */
package com.teltavia.jiangbei.dao;

import android.content.Context;

import com.teltavia.jiangbei.dataclass.UserClass;
import com.teltavia.jiangbei.db.DatabaseHelper;

import java.sql.SQLException;

public class UserDao {
    private final Context context;

    public UserDao(Context context) {
        this.context = context;
    }

    /**
     * 没有这一行时返回 null
     */
    public UserClass queryForId(int id) {
        try {
            // The raw DAO returns Object, hence the cast; SQL errors become IllegalStateException.
            return (UserClass) DatabaseHelper.getHelper(context).getDao(UserClass.class).queryForId(id);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
