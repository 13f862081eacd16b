/*
 * Shows a floating strip of up to seven section letters centred on the current one, starting
 * hidden. The owner assigns sections and the seven TextViews after inflation and fills them
 * through getSection.
 */
package sg.dalvadex.live.login.country;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.cymeza.voicechat.R;

public class FloatSectionsView extends LinearLayout {

    public String[] sections;
    public TextView centerView;
    public TextView minus3View ;/* -3*/
    public TextView minus2View ;/* -2*/
    public TextView minus1View ;/* -1*/
    public TextView plus1View  ;/* +1*/
    public TextView plus2View  ;/* +2*/
    public TextView plus3View  ;/* +3*/

    public FloatSectionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lm, this);
        setVisibility(View.GONE);
    }

    /**
     * Returns null for any index outside the array or when there are no sections. Callers can
     * therefore pass index ±3 or -1000 without checks.
     */
    public final String getSection(int sectionIndex) {
        if (sections == null || sections.length < 1 || sectionIndex < 0 || sectionIndex >= sections.length) {
            return null;
        }

        return sections[sectionIndex];
    }

}
