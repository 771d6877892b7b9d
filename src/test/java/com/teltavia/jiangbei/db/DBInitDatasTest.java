/*
 * Checks the rows present once the test application is up: ten column rows, setting row 1 with its
 * defaults, and six menu rows in id order. It then runs initDB again to show that a second run
 * neither resets a changed setting nor adds rows.
 */
package com.teltavia.jiangbei.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.teltavia.jiangbei.dao.MenuDao;
import com.teltavia.jiangbei.dao.SettingDao;
import com.teltavia.jiangbei.dataclass.GetColumnRequestDataClass;
import com.teltavia.jiangbei.dataclass.MenuClass;
import com.teltavia.jiangbei.dataclass.SettingClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBInitDatasTest {

    @Test
    public void applicationSeedsColumnsSettingsAndMenuOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        assertEquals(10, helper.getDao(GetColumnRequestDataClass.ColumnsInfo.class).countOf());
        // Column ids are looked up as strings, so the key here is "1105" rather than a number.
        GetColumnRequestDataClass.ColumnsInfo column = (GetColumnRequestDataClass.ColumnsInfo)
                helper.getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryForId("1105");
        assertEquals("1104.1105", column.code);

        SettingClass setting = new SettingDao(context).queryForId(1);
        assertEquals(2, setting.fontsize);
        assertEquals(0, setting.isNightStyle);
        assertEquals(0, setting.isNoPic);
        assertEquals("1.0.0", setting.viewVersion);
        assertEquals("[1100 首页, 1101 民声, 1104 办事, 1107 活动, 1108 生活, 1109 随手拍]", menu(context));

        // Night style is changed before the second initDB, so a reseed that overwrote row 1 would
        // show up as 0 again.
        setting.isNightStyle = 1;
        helper.getDao(SettingClass.class).update(setting);
        new DBInitDatas(context).initDB();
        assertEquals(1, new SettingDao(context).queryForId(1).isNightStyle);
        assertEquals(10, helper.getDao(GetColumnRequestDataClass.ColumnsInfo.class).countOf());
        assertEquals("[1100 首页, 1101 民声, 1104 办事, 1107 活动, 1108 生活, 1109 随手拍]", menu(context));
    }

    /**
     * Formats each menu row as its id and name in queryForAll order, so the comparison checks
     * order and duplicates as well as content.
     */
    private static String menu(Context context) {
        List<String> rows = new ArrayList<>();
        for (MenuClass menu : new MenuDao(context).queryForAll()) {
            rows.add(menu.id + " " + menu.name);
        }
        return rows.toString();
    }
}
