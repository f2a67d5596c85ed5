/*
 * onCreate resolves the address through the address and extras hooks, then writes code and url
 * into its own intent before the parent's onCreate runs, so subclasses change the page only by
 * overriding those two hooks.
 */
package com.xy.mid_common.ui;

import android.net.Uri;
import android.os.Bundle;

import com.xy.mid_common.XYSdk;
import com.xy.mid_common.bean.XY2NewSettings;

/**
 * 作用：旧的注销账号页面。打开设置里的地址（协议页面的code 4），没有地址时页面保持空白。
 */
public class XYCancelAccountActivity extends XYUserNewAgreementPrivacyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XY2NewSettings settings = XYSdk.getInstance().settings;
        // A null settings object and a null address both lead to about:blank, and in that case no
        // query parameters are added.
        String url = settings == null ? null : address(settings);
        if (url == null) {
            url = "about:blank";
        } else {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (String key : extras()) {
                String value = getIntent().getStringExtra(key);
                // A missing extra is sent as an empty value; e.g. with xyUid "7" set and roleName
                // absent, the base address gains "?xyUid=7&roleName=".
                builder.appendQueryParameter(key, value == null ? "" : value);
            }
            url = builder.toString();
        }
        // Set before super.onCreate, so both extras are already in the intent when the parent's
        // onCreate runs.
        getIntent().putExtra("code", "4").putExtra("url", url);
        super.onCreate(savedInstanceState);
    }

    protected String address(XY2NewSettings settings) {
        return settings.cancelAccountUrl;
    }

    /**
     * The intent extras that go into the address as query parameters.
     */
    protected String[] extras() {
        return new String[0];
    }
}
