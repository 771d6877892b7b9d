/*
 * ORMLite user table. The application creates row 1 with an empty session and token, and Net and
 * the web bridge read those two fields from it.
 */
package com.teltavia.jiangbei.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 用户表，当前用户在 id 1；未登录时 sessionId 与 token 为空
 */
@DatabaseTable(tableName = "user")
public class UserClass {
    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String sessionId;
    @DatabaseField
    public String token;

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }
}
