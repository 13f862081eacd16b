package sg.cymeza.voicechat;

import android.widget.ImageView;

import java.util.Iterator;
import java.util.Set;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView;

/**
 * Shows the PK result image on this mic seat when the seat's uid appears in the emitted set.
 */
public final class GuestPkWinnerCollector extends SuspendLambda implements Function2 {
    public final VoiceMultiItemView itemView;
    public Object winners;

    public GuestPkWinnerCollector(VoiceMultiItemView guestMultiItemView, CoroutineCallback guestPkWinnerCollector) {
        super(2, guestPkWinnerCollector);
        this.itemView = guestMultiItemView;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Elements must be a Pair of a Number uid and a Boolean flag; any other type throws on the
        // cast.
        Set pkWinnerMics = (Set) this.winners;
        VoiceMultiItemView itemView2 = this.itemView;
        LogFacade.info(itemView2.logTag2, "GuestPkWinnerMics.collect=" + pkWinnerMics);
        // The image is hidden first, so a seat missing from the set ends up with its image hidden.
        ViewVisibility.hideView(itemView2.emojiImage2);

        Iterator micIterator = pkWinnerMics.iterator();
        while (true) {
            if (!micIterator.hasNext()) {
                break;
            }
            Pair mic = (Pair) micIterator.next();
            int micUid = ((Number) mic.component1()).intValue();
            boolean isWinner = ((Boolean) mic.component2()).booleanValue();
            if (micUid == itemView2.uid) {
                // The image view is inflated once and reused on later emissions.
                if (itemView2.emojiImage2 == null) {
                    YYNormalImageView emojiImage2 = (YYNormalImageView) itemView2.inflateBizUi(R.id.vsGuestPkResultAnim);
                    if (emojiImage2 != null) {
                        emojiImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        emojiImage2 = null;
                    }

                    itemView2.emojiImage2 = emojiImage2;
                }
                YYNormalImageView imageView = itemView2.emojiImage2;
                if (imageView != null) {
                    // The flag picks one of two fixed images.
                    imageView.loadUrl(isWinner ? "https://static-web.assets.example/as/static/63302/MVP.png" : "https://static-web.assets.example/as/static/63302/WIN.png");
                }
                ViewVisibility.showView(itemView2.emojiImage2);
                // Only the first pair for this uid is applied.
                break;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each emission runs on a fresh instance that holds that set.
        return ((GuestPkWinnerCollector) create((Set) obj, (CoroutineCallback) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final CoroutineCallback create(Object obj, CoroutineCallback guestPkWinnerCollector) {
        GuestPkWinnerCollector guestPkWinnerCollector2 = new GuestPkWinnerCollector(this.itemView, guestPkWinnerCollector);
        guestPkWinnerCollector2.winners = obj;
        return guestPkWinnerCollector2;
    }
}
