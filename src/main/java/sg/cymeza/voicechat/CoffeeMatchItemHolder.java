/*
 * Holds the views of a coffee match list item as one binding object. It satisfies ViewBinding3 by
 * exposing itemRoot as the root. Code that binds data to the item reads these final fields
 * directly.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.dalvadex.live.home.coffeematch.CoffeeMatchCardView;
import sg.dalvadex.live.home.coffeematch.CoffeeMatchScoreView;
import sg.dalvadex.live.pkd.ShapeConstraintLayout;

public final class CoffeeMatchItemHolder implements ViewBinding3 {
    /**
     * getRoot returns this view, so whoever attaches the binding to a parent attaches this layout.
     */
    public final ConstraintLayout itemRoot;
    public final ConstraintLayout contentView;
    public final ShapeConstraintLayout mainView;
    public final CoffeeMatchScoreView coreScoreView;
    public final ConstraintLayout innerRoot;
    public final ConstraintLayout matchContainer;
    public final CoffeeMatchCardView matchView;
    public final ImageView pin;
    /**
     * Despite its name, this is typed as a YYNormalImageView like the avatar fields, not as a
     * progress widget.
     */
    public final YYNormalImageView progress;
    /**
     * Like pin, this is a plain ImageView, unlike the YYNormalImageView fields.
     */
    public final ImageView bg;
    public final YYNormalImageView avatarHead;
    public final YYNormalImageView avatarWave;
    public final YYNormalImageView avatarLeft;
    public final YYNormalImageView avatarRight;
    public final YYNormalImageView avatarTop;
    public final YYNormalImageView avatarCard;
    public final TextView tvTitle;
    public final TextView tvTitleDesc;
    /**
     * Typed only as View, so callers can rely on nothing beyond basic View behaviour.
     */
    public final View bottomMaskView;

    /**
     * Stores each argument unchanged, with no null checks. Many arguments share a type: five
     * ConstraintLayout-based and seven YYNormalImageView. Swapping two of them still compiles but
     * binds the wrong views, so the call site must keep this exact order.
     */
    public CoffeeMatchItemHolder(ConstraintLayout itemRoot, ConstraintLayout contentView,
                                 ShapeConstraintLayout mainView, CoffeeMatchScoreView coreScoreView, ConstraintLayout innerRoot,
                                 ConstraintLayout matchContainer, CoffeeMatchCardView matchView, ImageView pin,
                                 YYNormalImageView progress, ImageView bg, YYNormalImageView avatarHead,
                                 YYNormalImageView avatarWave, YYNormalImageView avatarLeft, YYNormalImageView avatarRight,
                                 YYNormalImageView avatarTop, YYNormalImageView avatarCard, TextView tvTitle,
                                 TextView tvTitleDesc, View bottomMaskView) {
        this.itemRoot = itemRoot;
        this.contentView = contentView;
        this.mainView = mainView;
        this.coreScoreView = coreScoreView;
        this.innerRoot = innerRoot;
        this.matchContainer = matchContainer;
        this.matchView = matchView;
        this.pin = pin;
        this.progress = progress;
        this.bg = bg;
        this.avatarHead = avatarHead;
        this.avatarWave = avatarWave;
        this.avatarLeft = avatarLeft;
        this.avatarRight = avatarRight;
        this.avatarTop = avatarTop;
        this.avatarCard = avatarCard;
        this.tvTitle = tvTitle;
        this.tvTitleDesc = tvTitleDesc;
        this.bottomMaskView = bottomMaskView;
    }

    @Override
    public final View getRoot() {
        return itemRoot;
    }
}
