/*
 * Per-frame update for the coffee-match card: the incoming fraction scales the card linearly from
 * 1 toward targetScale and moves it from 0 toward translationY.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog;

public final class ShakeGuideScaleAnimator implements Function1 {
  public final CoffeeMatchShakeGuideDialog dialog;
  public final float targetScale;
  public final int translationY;

  public ShakeGuideScaleAnimator(CoffeeMatchShakeGuideDialog dialog, float targetScale, int translationY) {
    this.dialog = dialog;
    this.targetScale = targetScale;
    this.translationY = translationY;
  }

  @Override
  public final Object invoke(Object value) {
    // value must be a non-null Float; otherwise the cast or the unboxing throws.
    float fraction = (Float) value;
    // With targetScale 1.2 and fraction 0.5, scale is 1.1; a translationY of 100 gives 50.
    float scale = (this.targetScale - 1.0f) * fraction + 1.0f;
    this.dialog.getBinding().coffeeMatchCardView.setScaleX(scale);
    this.dialog.getBinding().coffeeMatchCardView.setScaleY(scale);
    this.dialog.getBinding().coffeeMatchCardView.setTranslationY(((float) this.translationY - 0.0f) * fraction + 0.0f);
    return Unit.INSTANCE;
  }
}
