package sg.dalvadex.live.imchat.datatypes;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A message written to a parcel reads back whole: the base message fields, then its own. */
@RunWith(RobolectricTestRunner.class)
public class BGMessageParcelTest {
    private static Parcel written(BGMessage<?> message) {
        message.chatId = 4242L;
        message.uid = 77;
        message.time = 1700000000000L;
        message.genContentText();
        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void aGifMessageReadsBack() {
        BGGifMessage gif = new BGGifMessage();
        gif.setGifId("9");
        gif.setGifName("wave");
        gif.setType(2);
        gif.setImageUrl("https://example.org/wave.gif");
        gif.setPrePlayed(1);
        BGGifMessage back = new BGGifMessage(written(gif));
        assertEquals(4242L, back.chatId);
        assertEquals(77, back.uid);
        assertEquals(1700000000000L, back.time);
        assertEquals(gif.content, back.content);
        assertEquals("9", back.getGifId());
        assertEquals("wave", back.getGifName());
        assertEquals(2, back.getType());
        assertEquals("https://example.org/wave.gif", back.getImageUrl());
        assertEquals(1, back.getPrePlayed());
    }

    @Test
    public void aMatchCardMessageReadsBack() {
        BGLbsMatchCardMessage card = new BGLbsMatchCardMessage("3km", true, 2.5f, "music", "films", "3100");
        BGLbsMatchCardMessage back = new BGLbsMatchCardMessage(written(card));
        assertEquals(4242L, back.chatId);
        assertEquals(77, back.uid);
        assertEquals(1700000000000L, back.time);
        assertEquals(card.content, back.content);
        assertEquals("3km", back.getDistance());
        assertEquals(true, back.getHasAnimPlay());
        assertEquals(2.5f, back.getAnimDistance(), 0f);
        assertEquals("music", back.getTopic());
        assertEquals("films", back.getTopic2());
        assertEquals("3100", back.getReal_dis());
    }

    @Test
    public void actionNoticeAndMatchUserMessagesReadBack() {
        BGActionMessage back = new BGActionMessage(written(new BGActionMessage(3, 1700000000500L, 99L, 5)));
        assertEquals(4242L, back.chatId);
        assertEquals(99L, back.getTargetMessageId());
        BGBlinkNoticeMessage notice = new BGBlinkNoticeMessage(written(new BGBlinkNoticeMessage(2, "1km", "1040", 6)));
        assertEquals(4242L, notice.chatId);
        assertEquals("1040", notice.getRealDistance());
        BGMatchUserMessage match = new BGMatchUserMessage(written(new BGMatchUserMessage((sg.dalvadex.live.home.coffeematch.CoffeeMatchUser) null)));
        assertEquals(4242L, match.chatId);
        assertEquals(77, match.uid);
    }
}
