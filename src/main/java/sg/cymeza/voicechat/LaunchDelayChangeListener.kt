/*
 * Stores each new launch-delay config string in FeatureFlags2 as it arrives.
 */
package sg.cymeza.voicechat

/** 启动延迟配置变更：更新 FeatureFlags2.debugStatBootInitDelayConfig */

class LaunchDelayChangeListener : Function1<String, Unit> {
    override fun invoke(value: String) {
        FeatureFlags2.debugStatBootInitDelayConfig = value
    }
}
