/*
 * A callback whose kind number decides what to do with each result. Kinds 0, 1 and 2 all pass the
 * value straight to the target as a Function1. Any other kind treats the target as a
 * UserCardBasicInfoComponent and rebuilds its row of tag images from a list of string-and-float
 * pairs.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.dalvadex.live.match.eye.setting.EyeMatchMatchingFragment;

public final class DispatchingCallback2 implements Callback7 {
    public final int kind;
    public final Object target;

    public DispatchingCallback2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object value) {
        switch (this.kind) {
            case 0:
                Function1 callback = (Function1) this.target;
                callback.invoke(value);
                return;
            case 1:
                ((Function1) this.target).invoke(value);
                return;
            case 2:
                ((Function1) this.target).invoke(value);
                return;
            default:
                UserCardBasicInfoComponent userCardBasicInfoComponent = (UserCardBasicInfoComponent) this.target;
                List list = (List) value;
                // A null list leaves the current images in place. A non-null list, even an empty
                // one, first removes every view.
                if (list == null) {
                    userCardBasicInfoComponent.getClass();
                    return;
                }
                userCardBasicInfoComponent.container.removeAllViews();
                for (Pair pair : (List<Pair>) list) {
                    // displayedTags is the row height in pixels. A ratio of 2.0 with a height of
                    // 40 gives a width of 80.
                    int height = userCardBasicInfoComponent.displayedTags;
                    // The pair's second value is the image's width-to-height ratio
                    int width = (int) ((Float) pair.getSecond() * height);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    // Each image gets a 6 dp start margin, so images are spaced apart and the
                    // first is also inset.
                    layoutParams.setMarginStart(DimenUtils.dpToPx(6.0f));
                    ViewGroup parent = userCardBasicInfoComponent.container;
                    String tag = (String) pair.getFirst();
                    Context context = userCardBasicInfoComponent.container.getContext();
                    YYNormalImageView yYNormalImageView = new YYNormalImageView(context);
                    // The pair's first value is used as the image URL.
                    yYNormalImageView.setImageUrl(tag);
                    parent.addView(yYNormalImageView, layoutParams);
                }
                return;
        }
    }
}
