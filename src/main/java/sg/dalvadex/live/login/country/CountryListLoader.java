package sg.dalvadex.live.login.country;

import android.text.TextUtils;

import com.yy.iheima.util.Country;
import com.yy.sdk.util.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.CountryAdapter;
import sg.cymeza.voicechat.CountryItem;
import sg.cymeza.voicechat.CountryLoader;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.R;

/**
 * Loads the country list off the main thread (the work and the hand-over of the items are in
 * com.yy.sdk.util.AsyncTask). The flag passed to execute both adds the hot countries section on top
 * and drops the countries the search path drops, so both lists group the same way.
 */
public final class CountryListLoader extends AsyncTask<Boolean, Void, ArrayList<CountryItem>> {

    public CountrySelectionActivity activity;
    public CountryAdapter adapter;
    public ArrayList<CountryItem> allItems;

    /**
     * sorts the entries in place by upper-cased name, so all entries sharing an initial are
     * adjacent and each initial gets exactly one header; e.g. Chad, benin, Canada gives B, Benin,
     * C, Canada, Chad
     */
    public static void appendSortedSections(LinkedList<CountryEntry> sorted, ArrayList<CountryItem> sorted2) {
        // starts below any letter, so the first entry always opens a section
        int curInitial = 0;
        Collections.sort(sorted, new Comparator<CountryEntry>() {
            @Override
            public final int compare(CountryEntry entry, CountryEntry entry2) {
                return entry.sortName.compareTo(entry2.sortName);
            }
        });
        Iterator it = sorted.iterator();
        while (it.hasNext()) {
            CountryEntry entry = (CountryEntry) it.next();
            // a section header item precedes the first entry of each initial
            if (curInitial != entry.initial) {
                curInitial = entry.initial;
                sorted2.add(new CountryItem(null, String.valueOf((char) curInitial), true));
            }
            sorted2.add(entry.item);
        }
    }

    /**
     * when exclude is true, any country whose code is "MXP" is dropped; every kept name must be
     * non-empty, since charAt(0) throws on an empty string
     */
    public static LinkedList<CountryEntry> toSortableEntries(boolean exclude, ArrayList<Country> countries) {
        LinkedList sorted = new LinkedList();
        Iterator it = countries.iterator();
        while (it.hasNext()) {
            Country country = (Country) it.next();
            if (!exclude || !TextUtils.equals(country.code, "MXP")) {
                CountryItem item = new CountryItem(country, country.name, false);
                String upperName = country.name.toUpperCase();
                // taken from the upper-cased name, so "chad" and "Canada" share the header C
                char initial = upperName.charAt(0);
                CountryEntry entry = new CountryEntry();
                entry.item = item;
                entry.sortName = upperName;
                entry.initial = initial;
                sorted.add(entry);
            }
        }
        return sorted;
    }

    public static final class CountryEntry {
        public char initial;
        public String sortName;
        public CountryItem item;
    }
}
