package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The attributes the BI tool shows for any inspected view: class and id, then editable size,
 * padding and margins (in dp), and for a TextView its text, size, colour and line spacing. The edit
 * codes are the ones AttrPopupDialog's edit rows apply.
 */
public final class DefaultToolAttr implements AttributeProvider {

    @Override
    public List<BooleanProvider> getAttrs(ViewPosition position) {
        List<BooleanProvider> attrs = new ArrayList<>();
        View view = position.view;
        RecyclerView.ViewHolder target = new RecyclerView.ViewHolder(view) {
        };
        attrs.add(new ConfigKey2("View"));
        attrs.add(new ClickableItem("Class", view.getClass().getName()));
        attrs.add(new ClickableItem("Id", idName(view)));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            attrs.add(new ConfigKey2("TextView"));
            attrs.add(new CodedError("Text", target, 1, String.valueOf(textView.getText())));
            float scaledDensity = view.getResources().getDisplayMetrics().scaledDensity;
            attrs.add(new CodedError("TextSize(sp)", target, 2, String.valueOf(textView.getTextSize() / scaledDensity)));
            attrs.add(new CodedError("TextColor", target, 3, String.format("#%08X", textView.getCurrentTextColor())));
            attrs.add(new CodedError("LineSpacing(dp)", target, 14, DensityUtils.formatDp((int) textView.getLineSpacingExtra(), false)));
        }
        attrs.add(new ConfigKey2("Layout"));
        attrs.add(new CodedError("Width(dp)", target, 4, DensityUtils.formatDp(view.getWidth(), false)));
        attrs.add(new CodedError("Height(dp)", target, 5, DensityUtils.formatDp(view.getHeight(), false)));
        attrs.add(new CodedError("PaddingLeft(dp)", target, 6, DensityUtils.formatDp(view.getPaddingLeft(), false)));
        attrs.add(new CodedError("PaddingRight(dp)", target, 7, DensityUtils.formatDp(view.getPaddingRight(), false)));
        attrs.add(new CodedError("PaddingTop(dp)", target, 8, DensityUtils.formatDp(view.getPaddingTop(), false)));
        attrs.add(new CodedError("PaddingBottom(dp)", target, 9, DensityUtils.formatDp(view.getPaddingBottom(), false)));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            attrs.add(new CodedError("MarginLeft(dp)", target, 10, DensityUtils.formatDp(margins.leftMargin, false)));
            attrs.add(new CodedError("MarginRight(dp)", target, 11, DensityUtils.formatDp(margins.rightMargin, false)));
            attrs.add(new CodedError("MarginTop(dp)", target, 12, DensityUtils.formatDp(margins.topMargin, false)));
            attrs.add(new CodedError("MarginBottom(dp)", target, 13, DensityUtils.formatDp(margins.bottomMargin, false)));
        }
        return attrs;
    }

    private static String idName(View view) {
        int id = view.getId();
        if (id == View.NO_ID || id == 0) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return String.valueOf(id);
        }
    }
}
