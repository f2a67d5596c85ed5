/*
 * Reuses the cancel-account flow with serviceUrl as the address and four extras; unlike the new
 * cancel page, it leaves out xyToken.
 */
package com.xy.mid_common.ui;

import com.xy.mid_common.bean.XY2NewSettings;

/**
 * 作用：客服页面，地址带上用户和角色
 */
public class XYServiceNewActivity extends XYCancelAccountActivity {

    @Override
    protected String address(XY2NewSettings settings) {
        return settings.serviceUrl;
    }

    @Override
    protected String[] extras() {
        return new String[]{"xyUid", "roleName", "sid", "roleId"};
    }
}
