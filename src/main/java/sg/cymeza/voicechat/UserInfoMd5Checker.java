/*
 * Checks each user's info map in a server response against its embedded checksum. It rebuilds a
 * string from the sorted keys and values, hashes it, and reports a mismatch with the built string
 * and both checksums under report type "1". Any exception ends the check silently, including for
 * users not yet visited.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import com.yy.sdk.protocol.userinfo.AppUserInfoMap;
import com.yy.sdk.protocol.userinfo.PCS_AppGetUserInfoRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class UserInfoMd5Checker implements Runnable {
    public final PCS_AppGetUserInfoRes response;
    public final String reportType;

    public UserInfoMd5Checker(PCS_AppGetUserInfoRes pCS_AppGetUserInfoRes) {
        this.response = pCS_AppGetUserInfoRes;
        this.reportType = "1";
    }

    @Override
    public final void run() {
        try {
            PCS_AppGetUserInfoRes response = this.response;
            // A null response or null user map skips everything; an empty info map skips that
            // user.
            if (response != null) {
                HashMap<Integer, AppUserInfoMap> userInfos = response.userInfos;
                if (userInfos != null) {
                    for (AppUserInfoMap userInfo : userInfos.values()) {
                        Map infos = userInfo.infos;
                        if (infos.size() != 0) {
                            // A non-String value throws ClassCastException here, which the outer
                            // catch swallows.
                            String serverMd5 = (String) infos.get("__md5");
                            ArrayList keys = new ArrayList<>(infos.keySet());
                            // Sorting makes the string independent of map order; for example {b:2,
                            // a:1, __md5:x} builds "a1b2".
                            Collections.sort(keys);
                            // concatenate every key and value except the checksum itself, in key order
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < keys.size(); i++) {
                                String key = (String) keys.get(i);
                                if (!"__md5".equals(key)) {
                                    builder.append(key);
                                    String value = (String) infos.get(key);
                                    // A null value is appended as an empty string, so {a:null} and
                                    // {a:""} build the same string.
                                    if (value == null) {
                                        value = "";
                                    }
                                    builder.append(value);
                                }
                            }
                            // Hashes the UTF-8 bytes, Android's default charset.
                            String clientMd5 = IntParser.md5(builder.toString());
                            LogFacade.debug("xlog-setting-profile",
                                    "md5Code:" + serverMd5 + "\nmd5AfterString:" + clientMd5 + "\nmd5BeforeString:" + builder);
                            // A report is sent only when both checksums are non-empty and differ,
                            // so a map without __md5 is never reported.
                            if (!TextUtils.isEmpty(serverMd5) && !TextUtils.isEmpty(clientMd5) && !serverMd5.equals(clientMd5)) {
                                AppUtils.reportUserInfoMd5Invalid(reportType,
                                        builder.toString() + ",__md5:" + serverMd5 + ",md5Client:" + clientMd5);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // the check is best effort
        }
    }
}
