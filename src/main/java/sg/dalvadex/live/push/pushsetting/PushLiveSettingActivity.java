/*
 * Reuses PushSettingActivity unchanged under a separate activity class.
 */
package sg.dalvadex.live.push.pushsetting;

public class PushLiveSettingActivity extends PushSettingActivity {
}
