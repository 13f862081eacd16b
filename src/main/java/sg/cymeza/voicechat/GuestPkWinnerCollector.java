/*
 * Collector for a guest seat view. Each emitted set of (uid, winner flag) pairs first hides the
 * seat's result image, then shows a result image for the first pair whose uid matches the seat.
 * The image view is created through inflateBizUi on first use and kept on the item view for later
 * emissions. When no pair matches, the image stays hidden.
 */
package sg.cymeza.voicechat;

import android.widget.ImageView;

import java.util.Iterator;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView;

public final class GuestPkWinnerCollector implements Function2<Object, Object, Object> {
    public final VoiceMultiItemView itemView;

    public GuestPkWinnerCollector(VoiceMultiItemView guestMultiItemView, Continuation<?> completion) {
        this.itemView = guestMultiItemView;
    }

    /** Called with each emitted set; the work is done at once, so it never suspends. */
    @Override
    public final Object invoke(Object winners, Object continuation) {
        Set pkWinnerMics = (Set) winners;
        VoiceMultiItemView itemView = this.itemView;
        LogFacade.info(itemView.getLogTag2(), "GuestPkWinnerMics.collect=" + pkWinnerMics);
        ViewUtils2.hideView(itemView.getEmojiImage2());

        Iterator micIterator = pkWinnerMics.iterator();
        while (true) {
            if (!micIterator.hasNext()) {
                break;
            }
            Pair mic = (Pair) micIterator.next();
            int micUid = ((Number) mic.component1()).intValue();
            boolean isWinner = ((Boolean) mic.component2()).booleanValue();
            if (micUid == itemView.uid) {
                // The null check makes inflation happen once. If inflation yields nothing, the
                // image stays null and loadUrl is skipped.
                if (itemView.getEmojiImage2() == null) {
                    YYNormalImageView emojiImage2 = (YYNormalImageView) itemView.inflateBizUi(R.id.vsGuestPkResultAnim);
                    if (emojiImage2 != null) {
                        emojiImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        emojiImage2 = null;
                    }

                    itemView.setEmojiImage2(emojiImage2);
                }
                YYNormalImageView imageView = itemView.getEmojiImage2();
                if (imageView != null) {
                    // A true flag loads the MVP image and a false flag the WIN image.
                    imageView.loadUrl(isWinner ? "https://static-web.assets.example/as/static/63302/MVP.png" : "https://static-web.assets.example/as/static/63302/WIN.png");
                }
                ViewUtils2.showView(itemView.getEmojiImage2());
                // Stopping at the first pair for this uid means any further pairs with the same
                // uid are ignored.
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
