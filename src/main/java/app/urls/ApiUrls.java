/*
 * Holds request address constants built once, when the class first loads, by joining fixed
 * prefixes with values read from ApiHelper through AppUtils helpers.
 */
package app.urls;

import app.operamoney.auth.ApiHelper;

import app.util.AppUtils;

public class ApiUrls {
    public static final String APP_UPDATE_URL = AppUtils.concat("https://app.apihub.example/apkupload/", "app_client.apk");
    /**
     * The member id and mobile number are read when the class initialises, so later changes in
     * ApiHelper never reach this string; it has no host part.
     */
    public static final String AEPS_FETCH_URL = AppUtils.builder("aepsexfetch.aspx?&Memberid=").append(ApiHelper.memberId).append("&Mobile_Number=").append(ApiHelper.mobileNumber).toString();
    public static final String AEPS_BANK_LIST_URL = AppUtils.builder("https://api.vendor.example/Aepsbanklist.aspx?Tokenkey=").append(ApiHelper.tokenKey).toString();
    public static final String CITY_LIST_URL = AppUtils.appendTwoToString(AppUtils.builder("https://www.vendor.example/System/API/Movies/GetCity.aspx?tokenkey="), ApiHelper.tokenKey, "&FindCity");
}
