/*
 * Applies the text appearance style g9 to the given StyledTextView.
 */
package sg.cymeza.voicechat;

public final class TextAppearanceHelper {
    public static void applyTextAppearance(StyledTextView styledTextView) {
        styledTextView.setTextAppearance(R.style.g9);
    }
}
