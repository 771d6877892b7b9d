/*
 * ORMLite row of app settings. Each option is a plain column, and the setters only assign fields,
 * so a row can be filled in before it is saved.
 */
package com.teltavia.jiangbei.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 设置表，只有一行（id 1）
 */
@DatabaseTable(tableName = "setting")
public class SettingClass {
    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public int fontsize;
    /**
     * isNightStyle, isNoPic and isPush are int flags rather than booleans.
     */
    @DatabaseField
    public int isNightStyle;
    @DatabaseField
    public int isNoPic;
    @DatabaseField
    public int isPush;
    /**
     * ORMLite takes column names from field names by default, so renaming vesionNo or viewVersion
     * changes the table's columns.
     */
    @DatabaseField
    public int vesionNo;
    @DatabaseField
    public String viewVersion;

    public void setId(int id) {
        this.id = id;
    }

    public void setFontsize(int fontsize) {
        this.fontsize = fontsize;
    }

    public void setIsNightStyle(int isNightStyle) {
        this.isNightStyle = isNightStyle;
    }

    public void setIsNoPic(int isNoPic) {
        this.isNoPic = isNoPic;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public void setVesionNo(int vesionNo) {
        this.vesionNo = vesionNo;
    }

    public void setViewVersion(String viewVersion) {
        this.viewVersion = viewVersion;
    }
}
