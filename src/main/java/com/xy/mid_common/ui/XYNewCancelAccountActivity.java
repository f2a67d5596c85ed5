/*
 * Keeps the parent's cancel-account address but appends five user and role extras as query
 * parameters.
 */
package com.xy.mid_common.ui;

/**
 * 作用：新的注销账号页面，地址带上用户和角色
 */
public class XYNewCancelAccountActivity extends XYCancelAccountActivity {

    @Override
    protected String[] extras() {
        return new String[]{"xyUid", "xyToken", "roleName", "sid", "roleId"};
    }
}
