/*
 * Builds each address by appending a fixed path to the static baseUrl, which starts empty and is
 * read on each call, so it must be set before the first request.
 */
package com.weldatra.paysdk.config;

/**
 * Addresses on the channel server, all under baseUrl.
 */
public class UrlConfig {
    private static final UrlConfig instance = new UrlConfig();
    public static String baseUrl = "";

    public static UrlConfig getInstance() {
        return instance;
    }

    public String getYybLoginUrl() {
        return baseUrl + "/yyb/login";
    }

    public String getYybOrderUrl() {
        return baseUrl + "/yyb/order";
    }

    public String getDhjlUrl() {
        return baseUrl + "/dhjl";
    }
}
