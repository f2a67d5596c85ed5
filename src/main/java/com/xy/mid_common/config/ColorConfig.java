/*
 * Two static, mutable hex colour strings that any code can read or replace at runtime.
 */
package com.xy.mid_common.config;

/**
 * 作用：SDK页面颜色。选中的标签用mainColor做底色、buttonColor做字色，未选中的相反。
 */
public class ColorConfig {

    public static String mainColor = "#1565C0";
    public static String buttonColor = "#FFFFFF";
}
