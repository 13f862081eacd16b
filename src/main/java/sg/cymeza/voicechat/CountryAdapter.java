package sg.cymeza.voicechat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.yy.iheima.util.Country;

import java.util.List;

/**
 * The country list, grouped under letter headers A to Z. sectionCounts holds the rows (header
 * included) of each letter, so the side bar can jump to a letter.
 */
public class CountryAdapter extends ArrayAdapter<CountryItem> implements SectionIndexer {
    public static final String[] SECTIONS = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /** Layout of a country row; its first TextView shows the name and dialling prefix. */
    public int layoutResId;
    public int[] sectionCounts = new int[SECTIONS.length];
    /** Where the list was opened from. */
    public int type;

    public CountryAdapter(Context context, int resource, List<CountryItem> items) {
        super(context, resource, items);
        this.layoutResId = resource;
    }

    /** The section of a name's first letter; names not starting with A to Z go under A. */
    public int getSectionIndex(String name) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        int index = Character.toUpperCase(name.charAt(0)) - 'A';
        return index >= 0 && index < SECTIONS.length ? index : 0;
    }

    @Override
    public Object[] getSections() {
        return SECTIONS;
    }

    @Override
    public int getPositionForSection(int section) {
        int position = 0;
        for (int i = 0; i < section && i < sectionCounts.length; i++) {
            position += sectionCounts[i];
        }
        return Math.min(position, Math.max(getCount() - 1, 0));
    }

    @Override
    public int getSectionForPosition(int position) {
        int end = 0;
        for (int i = 0; i < sectionCounts.length; i++) {
            end += sectionCounts[i];
            if (position < end) {
                return i;
            }
        }
        return sectionCounts.length - 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).header ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return !getItem(position).header;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryItem item = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (item.header) {
            View view = convertView != null ? convertView
                    : inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            ((TextView) view.findViewById(android.R.id.text1)).setText(item.section);
            return view;
        }
        View view = convertView != null ? convertView : inflater.inflate(layoutResId, parent, false);
        TextView label = firstTextView(view);
        if (label != null) {
            Country country = item.value instanceof Country ? (Country) item.value : null;
            String prefix = country != null && country.prefix != null ? "  +" + country.prefix : "";
            label.setText(item.section + prefix);
        }
        return view;
    }

    private static TextView firstTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
