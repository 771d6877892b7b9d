/*
 * Seeds the local database with default rows. initDB writes six top-level column records, then
 * four child columns filed under the second and third top-level codes, then one settings row and
 * six menu rows. Column rows are created on every call without checking for existing rows, while
 * settings and menus are written only when no row with id 1 is found. Every DAO comes from
 * DatabaseHelper using the stored Context, and SQL errors are printed and swallowed so later steps
 * still run.
 */
package com.teltavia.jiangbei.db;

import android.content.Context;

import com.teltavia.jiangbei.dataclass.GetColumnRequestDataClass;
import com.teltavia.jiangbei.dataclass.MenuClass;
import com.teltavia.jiangbei.dataclass.SettingClass;

import java.sql.SQLException;

public class DBInitDatas {
    public Context context;

    public DBInitDatas(Context context) {
        this.context = context;
    }

    /**
     * Columns come first, then settings, then menus; each step catches its own SQLException, so a
     * failure in one does not stop the next.
     */
    public void initDB() {
        initColumnDatas();
        initSetting();
        initMenu();
    }

    public void initColumnDatas() {
        // The three arrays are read by the same index and must stay the same length; top-level
        // rows use the code as their id and "0" as their parent.
        String[] codeArr = {"1100", "1101", "1104", "1107", "1108", "1109"};
        String[] titleArr = {"首页", "民声", "办事", "活动", "生活", "随手拍"};
        String[] imgUrlArr = {"", "", "", "", "", ""};
        for (int i = 0; i < codeArr.length; i++) {
            GetColumnRequestDataClass.ColumnsInfo column = new GetColumnRequestDataClass.ColumnsInfo();
            column.id = codeArr[i];
            column.code = codeArr[i];
            column.parentCode = "0";
            column.name = titleArr[i];
            column.imageUrl = imgUrlArr[i];
            column.viewCountType = 0;
            try {
                DatabaseHelper.getHelper(context).getDao(GetColumnRequestDataClass.ColumnsInfo.class).create(column);
            } catch (SQLException e) {

                // A failed create skips only that row; the loop continues with the next one.
                e.printStackTrace();
            }
        }

        Integer[] navIdArray = {1102, 1103, 1105, 1106};
        String[] navTitle = {"网络问政", "百姓城管", "企业办事", "个人办事"};
        String[] navTempletArray = {"POLITICS_PLF", "JIANGBEI_UPLOAD", "NOMAL_LINK", "NOMAL_LINK"};
        String[] columnUrlArr = {"", "", "http://www.district.example/was/weixin/wx_cb.action", "http://www.district.example/was/weixin/wx_pb.action"};
        for (int i = 0; i < navIdArray.length; i++) {
            String parentcode = "";
            // Indices 0–1 are filed under codeArr[1] and 2–3 under codeArr[2]; an index outside
            // both ranges would leave the parent empty, giving a code like ".1107".
            if (i >= 0 && i <= 1) {
                parentcode = codeArr[1];//在民声列表下
            } else if (i >= 2 && i <= 3) {
                parentcode = codeArr[2];//在办事列表下
            }
            GetColumnRequestDataClass.ColumnsInfo column = new GetColumnRequestDataClass.ColumnsInfo();
            column.name = navTitle[i];
            // Child codes join the parent and own id, e.g. i=0 gives parent "1101", code
            // "1101.1102" and id "1102".
            column.code = parentcode + "." + navIdArray[i];
            column.id = "" + navIdArray[i];
            column.isSelected = 1;
            column.columnsUrl = columnUrlArr[i];//网址
            column.parentCode = parentcode;
            column.templetCode = navTempletArray[i];
            column.viewCountType = 0;
            try {
                DatabaseHelper.getHelper(context).getDao(GetColumnRequestDataClass.ColumnsInfo.class).create(column);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void initSetting() {
        try {
            SettingClass settingModels = (SettingClass) DatabaseHelper.getHelper(context).getDao(SettingClass.class).queryForId(1);
            if (settingModels == null) {
                SettingClass settingDB = new SettingClass();
                settingDB.setId(1);
                settingDB.setFontsize(2);
                settingDB.setIsNightStyle(0);
                settingDB.setIsNoPic(0);
                settingDB.setIsPush(1);
                settingDB.setVesionNo(1);
                settingDB.setViewVersion("1.0.0");
                DatabaseHelper.getHelper(context).getDao(SettingClass.class).create(settingDB);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void initMenu() {

        try {
            MenuClass menuModels = (MenuClass) DatabaseHelper.getHelper(context)
                    .getDao(MenuClass.class).queryForId(1);
            // The single try wraps the whole loop, so one failed create stops the remaining menu
            // rows.
            if (menuModels == null) {
                String[] codeArr = {"1100", "1101", "1104", "1107", "1108", "1109"};
                String[] titleArr = {"首页", "民声", "办事", "活动", "生活", "随手拍"};

                for (int i = 0; i < titleArr.length; i++) {
                    MenuClass menuDb = new MenuClass();
                    menuDb.parentId = codeArr[i];
                    menuDb.imageUrl = "";
                    menuDb.name = titleArr[i];
                    // The code strings must be numeric, e.g. "1100" becomes 1100; a
                    // NumberFormatException is not caught by the SQLException handler.
                    menuDb.id = Integer.parseInt(codeArr[i]);
                    DatabaseHelper.getHelper(context).getDao(MenuClass.class).create(menuDb);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
