/*
 * Function0 that reads the activity's chatId on every invoke and returns it cast to int and boxed
 * as Integer.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.imchat.timeline.TimelineActivity;

public final class TimelineSizeProvider implements Function0 {
    public final TimelineActivity activity;

    public TimelineSizeProvider(TimelineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return (int) this.activity.chatId;
    }
}
