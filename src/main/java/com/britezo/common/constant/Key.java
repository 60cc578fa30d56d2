/*
 * Holds string keys for stored values and web page addresses. As interface fields they are static
 * and final, and they are built once, when the interface is first initialized.
 */
package com.britezo.common.constant;

import com.britezo.common.network.ApiService;

public interface Key {
    String USERIMG = "userimg";
    String USERNICKNAME = "usernickname";
    String USERPHONE = "phone";
    String USEREMAIL = "email";
    String LASTLOGINTIME = "lastlogintime";

    String TOKEN = "token";
    String MEMBERID = "memberId";
    String USESEX = "usersex";
    /**
     * The agreement host is read from the system property zeniko.agreement_base_url, defaulting to
     * the address written here.
     */
    String TESTUSERAGREEMENT = System.getProperty("zeniko.agreement_base_url", "http://backend.vendor.example:1080/") + "agreement/user-agreement-app.html";
    /**
     * The property is read when the interface initializes, so changing it later has no effect on
     * these strings. Because they share the same base, TESTUSERAGREEMENT and USERAGREEMENT come
     * out identical.
     */
    String PRIVACYAGREEMENT = System.getProperty("zeniko.agreement_base_url", "http://backend.vendor.example:1080/") + "agreement/privacy-agreement-app.html";
    String USERAGREEMENT = System.getProperty("zeniko.agreement_base_url", "http://backend.vendor.example:1080/") + "agreement/user-agreement-app.html";
    /**
     * These addresses use ApiService's base address as read at initialization, not the system
     * property above, so the two groups can point to different hosts.
     */
    String USERAGREEMENT_ZH = ApiService.Companion.getBASE_URL() + "agreement/sampleapp/user-agreement.html";

    String PRIVACYAGREEMENT_ZH = ApiService.Companion.getBASE_URL() + "agreement/sampleapp/privacy-agreement.html";

    String USERAGREEMENT_EN = ApiService.Companion.getBASE_URL() + "agreement/sampleapp/user-agreement-en.html";

    String PRIVACYAGREEMENT_EN = ApiService.Companion.getBASE_URL() + "agreement/sampleapp/privacy-agreement-en.html";

    String AGREE_PRIVACY_POLICY = "AGREE_PRIVACY_POLICY";

    String REJECT_PERMISSION_AND_NEVER_TIP = "REJECT_PERMISSION_AND_NEVER_TIP";

    String SETLANGUAGE = "set_language";

    String FIRMWARE_VERSION_CODE = "FIRMWARE_VERSION_CODE";

    String DEVICE_GROUP_NAMES = "DEVICE_GROUP_NAMES";

    String GROUP_LABEL_COLOR = "GROUP_LABEL_COLOR";

    String APKDOWNLOAD_ZH = ApiService.Companion.getBASE_URL() + "sampleapp/methodUse/appVersion.html?appName=sampleapp";

    /**
     * The two help pages differ only in the lang query value, zh or en.
     */
    String HELPINFO_ZH = ApiService.Companion.getBASE_URL() +  "appHelp/sampleapp/methodUse/helpInfo.html?lang=zh";

    String HELPINFO_EN = ApiService.Companion.getBASE_URL() + "appHelp/sampleapp/methodUse/helpInfo.html?lang=en";

    String GLIDE_LOAD_AVATAR_SIGNATURE = "GLIDE_LOAD_AVATAR_SIGNATURE";


}
