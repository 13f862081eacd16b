/*
 * Sends one emoji over the network and reports the outcome to EmojiPanelReporter. A nonzero error
 * code reports status "4". On success, a response with emoji info gets the account token and
 * nickname, is posted to the panel's result LiveData through emitLater, and reports status "3".
 * Along the way it may push back the shared throttle deadline in EmojiReportThrottle.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import kotlinx.coroutines.withContext
import sg.dalvadex.live.component.emoji.EmojiPanelReporter
import sg.dalvadex.live.protocol.emoji.EmojiInfo
import sg.dalvadex.live.room.RoomHelper

class EmojiReportSuspend(
    private val emojiInfo: EmojiInfo,
    private val panel: EmojiViewModel.ObserverHolder,
    private val position: Int
) {
    suspend fun invokeSuspend() {
        val emojiResult: Pair<Int?, RoomSettings?> = withContext(DispatcherHolder.getNetworkDispatcher(), EmojiSendCoroutine(emojiInfo));
        // A null error code throws here because of the non-null assertion.
        val errorCode: Int = emojiResult.first!!.toInt();
        val response: RoomSettings? = emojiResult.second;
        val panel: EmojiViewModel;

        panel = this.panel.viewModel;
        if (errorCode != 0) {
            val errorResult: String;
            errorResult = "4";
            EmojiPanelReporter.report(errorResult, panel.selectedTab, "2", EmojiPanelEntry.source);
        } else {
            // A success with no response or no emoji info returns without reporting anything.
            if (response == null) {
                return;
            }

            var info: EmojiInfo?;
            info = response.emojiInfo;
            if (info == null) {
                return;
            }

            val emojiType: Int = info.getType();
            val animDuration: Int = info.getAnimDuration();
            val overlayList: List<String> = info.getPubscrResultUrl();

            val now: Long;
            now = SystemClock.elapsedRealtime();
            // The deadline is extended only while it is still in the future and only for the
            // throttle's target position. For example, animDuration 2000 in a multi-live room the
            // user owns or is on mic for, with type 1 and two overlay URLs, gives now + 5000 ms.
            if (now < EmojiReportThrottle.nextAllowedTime) {
                if (position == EmojiReportThrottle.targetTag) {
                    var throttleMs: Long = animDuration.toLong();

                    if (RoomHelper.getSessionState().isMultiLive()
                        && (RoomHelper.getSessionState().isMyRoom() || MicControllerFactory.getMicController().isOnMic())
                        && emojiType == 1 && overlayList.size > 1
                    ) {
                        throttleMs += 3_000;  // MultiLive + multiple entries.
                    }

                    EmojiReportThrottle.nextAllowedTime = now + throttleMs;
                }
            }

            response.token = AccountInfo.getTokenOrEmpty();
            var nickname: String?;
            nickname = AccountInfo.getUserDisplayNameSafe();
            if (nickname == null) {
                nickname = "";
            }

            response.nickname = nickname;
            emitLater(response, panel.resultLiveData);
            var statusId: String?;
            statusId = "3";
            EmojiPanelReporter.report(statusId, panel.selectedTab, "2", EmojiPanelEntry.source)
        }
    }


}
