/*
 * ORMLite table of bottom-menu tabs, one row per tab, read by MenuDao in id order.
 */
package com.teltavia.jiangbei.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 底部菜单表，一行一个标签
 */
@DatabaseTable(tableName = "menu")
public class MenuClass {
    /**
     * The int id is the primary key and also sets the tab order.
     */
    @DatabaseField(id = true)
    public int id;
    /**
     * parentId is text, although id is an int.
     */
    @DatabaseField
    public String parentId;
    @DatabaseField
    public String name;
    // 图标地址的前缀，后接 "3.png"（选中）或 "30.png"（未选中）
    @DatabaseField
    public String imageUrl;
    @DatabaseField
    public String columnsUrl;

    public String getColumnsUrl() {
        return columnsUrl;
    }

    public String getName() {
        return name;
    }
}
