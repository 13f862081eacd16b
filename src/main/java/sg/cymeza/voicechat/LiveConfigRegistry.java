/*
 * Maps configuration keys to setting listeners and logs setting responses. CONFIG_HANDLERS is
 * filled once when the class loads with four handlers: two for Business groups and two for SDK
 * media groups. printSettingsResponse writes a bracketed block of log lines with the business
 * type, the group name and the settings value.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class LiveConfigRegistry {
        public static final HashMap<String, SettingListener> CONFIG_HANDLERS = new HashMap<>();

        static {
            // 键为业务类型与组名的拼接
            CONFIG_HANDLERS.put(
                    "Business".concat("group_v1"),
                    new SettingChangeListener2()
            );

            CONFIG_HANDLERS.put(
                    "Business".concat("h5_gray"),
                    new SettingsResponseHandler()
            );

            // There is no separator in the key, so SDK plus media_group_v1 gives the key
            // SDKmedia_group_v1.
            CONFIG_HANDLERS.put(
                    "SDK".concat("media_group_v1"),
                    new MediaSettingHandler()
            );

            CONFIG_HANDLERS.put(
                    "SDK".concat("media_group_v2"),
                    new MediaV2SettingHandler()
            );
        }

        /**
         * 打印资源配置日志。
         * @param response 配置响应
         */

        public static void printSettingsResponse(SettingResponse response) {
                LiveLog.info("RotyLiveConfigRequestHelper", "printSettingResponse,---------------------start-------------------------");
                LiveLog.info("RotyLiveConfigRequestHelper", "printSettingResponse,bizType=" + response.bizType + ", groupName=" + response.groupName);
                SettingData settingsData = response.settingsData;
                // A missing settingsData is logged as null instead of throwing.
                LiveLog.info("RotyLiveConfigRequestHelper", "printSettingResponse,settingsData=" + (settingsData != null ? settingsData.getValue() : null));
                LiveLog.info("RotyLiveConfigRequestHelper", "printSettingResponse,----------------------end------------------------");
        }
}
