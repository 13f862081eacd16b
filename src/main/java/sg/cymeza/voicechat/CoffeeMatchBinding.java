/*
 * Holds final references to the views of one match card so callers reach each child directly. All
 * of them are set once by the constructor, and getRoot returns the ConstraintLayout given as its
 * first argument.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.image.YYImageView;
import sg.ixvalin.live.text.DrawableSizeTextView;
import sg.dalvadex.live.home.coffeematch.CoffeeMatchCardView;
import sg.dalvadex.live.home.coffeematch.MatchScoreItemView;
import sg.dalvadex.live.pkd.ShapeLinearLayout;
import sg.dalvadex.live.pkd.ShapeTextView;

public final class CoffeeMatchBinding implements ViewBinding3 {
    public final MatchScoreItemView scoreItemTop;
    public final ConstraintLayout rootView;
    public final MatchScoreItemView scoreItemBottom;
    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final MatchScoreItemView scoreItemMiddle;
    public final DrawableSizeTextView titleText;
    public final ShapeLinearLayout container;
    public final CoffeeMatchCardView cardView;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final ShapeTextView actionText;
    public final YYImageView avatarImage;
    public final MatchScoreItemView scoreItemExtra;

    /**
     * Argument order matters beyond type checks: four MatchScoreItemView, three TextView and two
     * ImageView parameters share types, so swapping two of a kind compiles but wires views to the
     * wrong fields. rootView comes first here but second among the field declarations.
     */
    public CoffeeMatchBinding(ConstraintLayout rootView, MatchScoreItemView scoreItemTop, MatchScoreItemView scoreItemBottom, ImageView imageLeft, ImageView imageRight, MatchScoreItemView scoreItemMiddle, DrawableSizeTextView titleText, ShapeLinearLayout container, CoffeeMatchCardView cardView, TextView labelOne, TextView labelTwo, TextView labelThree, ShapeTextView actionText, YYImageView avatarImage, MatchScoreItemView scoreItemExtra) {
        this.rootView = rootView;
        this.scoreItemTop = scoreItemTop;
        this.scoreItemBottom = scoreItemBottom;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.scoreItemMiddle = scoreItemMiddle;
        this.titleText = titleText;
        this.container = container;
        this.cardView = cardView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.actionText = actionText;
        this.avatarImage = avatarImage;
        this.scoreItemExtra = scoreItemExtra;
    }

    /**
     * Satisfies ViewBinding3 by returning rootView exactly as the constructor received it, null
     * included.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
