package app.urls;

import app.config.AppConfig;

import c.b.a.a.a_2;

public class ApiUrls {
    public static final String APP_UPDATE_URL = a_2.o("https://app.apihub.example/apkupload/", "app_client.apk");
    public static final String AEPS_FETCH_URL = a_2.u("aepsexfetch.aspx?&Memberid=").append(AppConfig.memberId).append("&Mobile_Number=").append(AppConfig.mobileNumber).toString();
    public static final String AEPS_BANK_LIST_URL = a_2.u("https://api.vendor.example/Aepsbanklist.aspx?Tokenkey=").append(AppConfig.tokenKey).toString();
    public static final String CITY_LIST_URL = a_2.r(a_2.u("https://www.vendor.example/System/API/Movies/GetCity.aspx?tokenkey="), AppConfig.tokenKey, "&FindCity");
}
