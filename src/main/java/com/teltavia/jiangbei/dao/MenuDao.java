/*
 * Reads all bottom-menu rows from the shared database through the ORMLite DAO, in ascending id
 * order.
 */
package com.teltavia.jiangbei.dao;

import android.content.Context;

import com.teltavia.jiangbei.dataclass.MenuClass;
import com.teltavia.jiangbei.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class MenuDao {
    private final Context context;

    public MenuDao(Context context) {
        this.context = context;
    }

    /**
     * 全部菜单，按 id 排序
     */
    @SuppressWarnings("unchecked")
    public List<MenuClass> queryForAll() {
        try {
            // SQL errors are rethrown unchecked. Callers need no try block, but a database failure
            // propagates up and ends the calling operation.
            return DatabaseHelper.getHelper(context).getDao(MenuClass.class).queryBuilder().orderBy("id", true).query();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
