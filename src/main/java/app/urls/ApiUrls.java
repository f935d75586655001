package app.urls;

import app.operamoney.auth.ApiHelper;

import app.util.AppUtils;

public class ApiUrls {
    public static final String APP_UPDATE_URL = AppUtils.o("https://app.apihub.example/apkupload/", "app_client.apk");
    public static final String AEPS_FETCH_URL = AppUtils.u("aepsexfetch.aspx?&Memberid=").append(ApiHelper.memberId).append("&Mobile_Number=").append(ApiHelper.mobileNumber).toString();
    public static final String AEPS_BANK_LIST_URL = AppUtils.u("https://api.vendor.example/Aepsbanklist.aspx?Tokenkey=").append(ApiHelper.tokenKey).toString();
    public static final String CITY_LIST_URL = AppUtils.r(AppUtils.u("https://www.vendor.example/System/API/Movies/GetCity.aspx?tokenkey="), ApiHelper.tokenKey, "&FindCity");
}
