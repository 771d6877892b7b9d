/*
 * Outer holder for ColumnsInfo, the ORMLite mapping of the columns table. Each row there has a
 * path code, parent code, name, image, link and template code.
 */
package com.teltavia.jiangbei.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

public class GetColumnRequestDataClass {

    /**
     * 栏目表；code 是上级加自身的路径，如 "1101.1102"
     */
    @DatabaseTable(tableName = "columns")
    public static class ColumnsInfo {
        /**
         * A string primary key that comes with the data rather than being generated by the
         * database.
         */
        @DatabaseField(id = true)
        public String id;
        @DatabaseField
        public String code;
        @DatabaseField
        public String parentCode;
        @DatabaseField
        public String name;
        @DatabaseField
        public String imageUrl;
        @DatabaseField
        public String columnsUrl;
        @DatabaseField
        public String templetCode;
        @DatabaseField
        public int isSelected;
        @DatabaseField
        public int viewCountType;
    }
}
