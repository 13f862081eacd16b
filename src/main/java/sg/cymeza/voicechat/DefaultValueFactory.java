/*
 * Function0 whose invoke returns one value chosen by the type code given at construction. Code 0
 * gives a fresh MediaCodec.BufferInfo, 2 an ObjectCacheBean built from StorageUtils' duration, and
 * 3 a new emoji tab with id 1 named standard. Codes 1 and 4 read a static field and return Unit,
 * and any other code returns the Integer 1.
 */
package sg.cymeza.voicechat;

import android.app.Application;
import android.media.MediaCodec;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.protocol.emoji.EmojiTabInfo;
import sg.dalvadex.live.room.detail.SelectRoomTagDialog;

public final class DefaultValueFactory implements Function0 {

    public final int type;

    public DefaultValueFactory(final int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // Codes 0, 2 and 3 build a new object on every call, so separate callers do not share
        // them.
        return switch (type) {
            case 0 -> new MediaCodec.BufferInfo();
            case 1 -> {
                Application application = AppHolder.application;
                yield Unit.INSTANCE;
            }
            case 2 -> new ObjectCacheBean<>(StorageUtils.INSTANCE.getDuration());
            case 3 -> {
                EmojiTabInfo info = new EmojiTabInfo();
                info.tabId = 1;
                info.tabName = "standard";
                info.totalEmojiNum = -1;
                info.tabLogoUrl = null;
                yield info;
            }
            case 4 -> {
                int defaultCode = SelectRoomTagDialog.DEFAULT_CODE;
                yield Unit.INSTANCE;
            }
            default -> {
                yield 1;
            }
        };
    }
}
