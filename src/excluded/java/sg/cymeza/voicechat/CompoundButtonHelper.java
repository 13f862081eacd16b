/*
 * Reads a compound button's styled attributes and applies its button drawable, tint list and tint
 * mode. The attribute data is first saved on the view. The drawable comes from index 1 when it
 * holds a non-zero resource id, falling back to index 0. The styled attributes are released in a
 * finally block, so they are freed even when a lookup throws. applyButtonTint hands the button to
 * ButtonTints.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public final class CompoundButtonHelper {
    public boolean drawableApplied;
    public final CompoundButton buttonView;

    public CompoundButtonHelper(CompoundButton buttonView) {
        this.buttonView = buttonView;
    }

    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        int buttonTintId;
        CompoundButton compoundButton = this.buttonView;
        Context context = compoundButton.getContext();
        int[] styleable = StyleableAttrs.COMPOUND_BUTTON;
        StyledAttributes attributes = StyledAttributes.obtain(context, attrs, styleable, defStyleAttr, 0);
        TypedArray typedArray = attributes.typedArray;
        CompoundButton compoundButton2 = this.buttonView;
        ViewAttributes.saveAttributeData(compoundButton2, compoundButton2.getContext(), styleable, attrs, attributes.typedArray, defStyleAttr);
        try {
            // If index 1 is missing or zero, index 0 is used directly. If index 1 names a resource
            // that cannot be loaded, the NotFoundException is caught and index 0 is tried instead
            // of failing.
            if (typedArray.hasValue(1) && (buttonTintId = typedArray.getResourceId(1, 0)) != 0) {
                try {
                    compoundButton.setButtonDrawable(DrawableResources.getDrawable(compoundButton.getContext(), buttonTintId));
                } catch (Resources.NotFoundException notFound) {
                    if (typedArray.hasValue(0) && (buttonTintId = typedArray.getResourceId(0, 0)) != 0) {
                        compoundButton.setButtonDrawable(DrawableResources.getDrawable(compoundButton.getContext(), buttonTintId));
                    }
                }
            } else if (typedArray.hasValue(0) && (buttonTintId = typedArray.getResourceId(0, 0)) != 0) {
                compoundButton.setButtonDrawable(DrawableResources.getDrawable(compoundButton.getContext(), buttonTintId));
            }
            // Tint list and tint mode are applied only when the attribute is present, so the
            // button's existing values stay otherwise.
            if (typedArray.hasValue(2)) {
                compoundButton.setButtonTintList(attributes.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                // hasValue has already confirmed a value, so the -1 default for getInt is not
                // reached; null is passed as the second argument to parseTintMode.
                compoundButton.setButtonTintMode(TintModes.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            // Runs after every path, including a thrown exception; the typed array must not be
            // read after this.
            attributes.recycle();
        }
    }

    public final void applyButtonTint() {
        ButtonTints.apply(this.buttonView);
    }
}
