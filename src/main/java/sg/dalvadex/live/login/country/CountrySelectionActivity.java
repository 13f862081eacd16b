/*
 * Shows a searchable list of countries with a letter side bar and a floating section preview, and
 * returns the chosen country to the caller. onCreate reads the launch mode from KEY_FROM and wires
 * the list, side bar and float view. It then starts a CountryListLoader, which fills allItems and
 * the adapter while a progress message is shown. Typing filters allItems by country name or prefix
 * into displayedItems, the list the adapter was built on, and recomputes the per-letter counts.
 * Picking a country finishes with its code and name, except in mode 2, where a confirmation dialog
 * is shown and its positive listener takes over.
 */
package sg.dalvadex.live.login.country;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.yy.iheima.util.Country;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.ClearTextClickListener;
import sg.cymeza.voicechat.ClickFinishListener;
import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.CountryAdapter;
import sg.cymeza.voicechat.CountryItem;
import sg.cymeza.voicechat.CountryLoader;
import sg.cymeza.voicechat.CountrySelectionDialogListener;
import sg.cymeza.voicechat.DismissDialogListener2;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ResourceUtils;
import sg.cymeza.voicechat.ScreenUtils;
import sg.cymeza.voicechat.ViewExtensions;
import sg.cymeza.voicechat.core.base.DialogBuilder;

/**
 * 选择国家号码列表
 */
public class CountrySelectionActivity extends CompatBaseActivity  {

    /**
     * KEY_COUNTRY_CODE is read on launch as the preselected country's code and written back in the
     * result with the picked code.
     */
    public static final String KEY_COUNTRY_CODE = "extra_country_iso";
    public static final String KEY_COUNTRY_NAME = "extra_country_name";
    public static final String KEY_FROM = "extra_from";

    public static final AtomicBoolean launched = new AtomicBoolean(false);

    public FrameLayout            backView;
    public YYCountryListView      countryList;
    public CountryAdapter         adapter;
    public Country                selectedCountry;
    public FloatSectionsView      floatSections;
    public EditText               searchEdit;
    public ImageView              clearView;
    public InputMethodManager     inputManager;
    public int                    fromType;
    /**
     * displayedItems is the list handed to the adapter's constructor, and allItems keeps the full
     * loaded set for filtering.
     */
    public final ArrayList<CountryItem> displayedItems = new ArrayList<>();
    public final ArrayList<CountryItem> allItems = new ArrayList<>();

    @Override
    public final boolean isIMQuickFragmentActivity() {
        return true;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i3);

        // A missing KEY_FROM reads as 0. finish() only schedules closing the screen, so the rest
        // of the setup below still runs.
        fromType = getIntent().getIntExtra(KEY_FROM, 0);
        if (fromType == 0) {
            LogFacade.error("CountrySelectionActivity", "from is unknown");
            finish();
        }

        // setup status bar
        int statusBarHeight = ScreenUtils.getWindowStatusBarHeight(getWindow());
        ViewExtensions.setSize(findViewById(R.id.viewStatusBar), LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);

        // setup toolbar
        backView = (FrameLayout) findViewById(R.id.iv_back);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.login_choose_country));
        backView.setOnClickListener(new ClickFinishListener(this));

        // setup search bar
        searchEdit = (EditText) findViewById(R.id.contact_search_et);
        searchEdit.addTextChangedListener(searchWatcher);
        clearView = (ImageView) findViewById(R.id.clear_search_iv);
        clearView.setOnClickListener(new ClearTextClickListener(this));

        // setup country list view
        countryList = (YYCountryListView) findViewById(R.id.lv_yy_country);

        // Touching the list hides the keyboard. Returning false lets the list still scroll and
        // handle clicks. inputManager is assigned later in onCreate, before any touch can arrive.
        countryList.listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                return false;
            }

        });

        adapter = new CountryAdapter(this, 0, displayedItems);
        adapter.layoutResId = android.R.layout.simple_list_item_1;
        // One counter per letter; the search watcher fills these counts.
        adapter.sectionCounts = new int[26];
        adapter.type = fromType;
        // the item layout depends on where the list was opened from
        adapter.layoutResId = 2 == fromType ? R.layout.g0 : R.layout.fz;
        String selectedCountryIso = getIntent().getStringExtra(KEY_COUNTRY_CODE);
        if (!TextUtils.isEmpty(selectedCountryIso)) {
            // selectedCountry stays null when no code was passed, and a later tap sets it.
            selectedCountry = CountryLoader.findCountryByCode(this, selectedCountryIso);
        }
        countryList.listView.setAdapter(adapter);
        AlphabetBar sideBar = countryList.sideBar;
        sideBar.listView = countryList.listView;
        ListAdapter listAdapter = sideBar.listView.getAdapter();
        // index the underlying adapter when the list wraps it
        sideBar.indexer = (SectionIndexer) (listAdapter instanceof WrapperListAdapter
                ? ((WrapperListAdapter) listAdapter).getWrappedAdapter() : listAdapter);
        countryList.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
                // The item is read through the list's own adapter, so header rows added by the
                // list are accounted for. Rows whose value is not a Country are ignored.
                final CountryItem item = (CountryItem) parent.getAdapter().getItem(position);
                if (item.value instanceof Country) {
                    final Country country = (Country) item.value;
                    selectedCountry = country;
                    // In every mode except 2, a tap returns the country at once.
                    if (fromType != 2) {
                        finishWithResult(CountrySelectionActivity.this);
                        return;
                    }
                    final DialogBuilder builder = new DialogBuilder(CountrySelectionActivity.this, "CountrySelectionActivity");
                    builder.message(ResourceUtils.getFormattedString(R.string.a9t, item.section));
                    builder.negativeText(R.string.cr);
                    builder.positiveText(R.string.a0s);
                    builder.onNegativeClick = new DismissDialogListener2();
                    // In mode 2 the result is left to this listener, which is given the tapped
                    // item.
                    builder.onPositiveClick = new CountrySelectionDialogListener(CountrySelectionActivity.this, item);
                    builder.build().show(getHostFragmentManager());
                }
            }

        });

        countryList.sideBar.setVisibility(View.VISIBLE);

        floatSections = (FloatSectionsView) findViewById(R.id.float_sections_view);
        // The float view shares the adapter's section array, so side bar indices map to the same
        // letters.
        floatSections.sections = CountryAdapter.SECTIONS;
        floatSections.centerView   =  (TextView) floatSections.findViewById(R.id.tv_float);
        floatSections.minus3View   =  (TextView) floatSections.findViewById(R.id.tv_float_m_3);
        floatSections.minus2View   =  (TextView) floatSections.findViewById(R.id.tv_float_m_2);
        floatSections.minus1View   =  (TextView) floatSections.findViewById(R.id.tv_float_m_1);
        floatSections.plus1View    =  (TextView) floatSections.findViewById(R.id.tv_float_p_1);
        floatSections.plus2View    =  (TextView) floatSections.findViewById(R.id.tv_float_p_2);
        floatSections.plus3View    =  (TextView) floatSections.findViewById(R.id.tv_float_p_3);

        // Opacity fades with distance from the centre letter.
        floatSections.minus3View.setAlpha(0.1f);
        floatSections.minus2View.setAlpha(0.2f);
        floatSections.minus1View.setAlpha(0.4f);
        floatSections.centerView.setAlpha(0.9f);
        floatSections.plus1View.setAlpha(0.4f);
        floatSections.plus2View.setAlpha(0.2f);
        floatSections.plus3View.setAlpha(0.1f);

        countryList.sideBar.listener = new AlphabetBar.SectionListener() {

            @Override
            public void onSectionChanged(final int sectionIndex) {
                // On a press the index is -1000, so every lookup returns null and all letters
                // clear. The float view stays hidden until the first move reports a real index.
                String m3 = floatSections.getSection(sectionIndex - 3);
                String m2 = floatSections.getSection(sectionIndex - 2);
                String m1 = floatSections.getSection(sectionIndex - 1);
                String c  = floatSections.getSection(sectionIndex);
                String p1 = floatSections.getSection(sectionIndex + 1);
                String p2 = floatSections.getSection(sectionIndex + 2);
                String p3 = floatSections.getSection(sectionIndex + 3);

                // Only a non-empty centre letter makes the whole float view visible.
                if (!TextUtils.isEmpty(c)) {
                    floatSections.centerView.setVisibility(View.VISIBLE);
                    floatSections.centerView.setText(c);
                    floatSections.setVisibility(View.VISIBLE);
                } else {
                    floatSections.centerView.setText("");
                    floatSections.centerView.setVisibility(View.INVISIBLE);
                }

                // Missing neighbours use INVISIBLE rather than GONE, so the remaining letters keep
                // their positions.
                if (!TextUtils.isEmpty(m3)) {
                    floatSections.minus3View.setVisibility(View.VISIBLE);
                    floatSections.minus3View.setText(m3);
                } else {
                    floatSections.minus3View.setText("");
                    floatSections.minus3View.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(m2)) {
                    floatSections.minus2View.setVisibility(View.VISIBLE);
                    floatSections.minus2View.setText(m2);
                } else {
                    floatSections.minus2View.setText("");
                    floatSections.minus2View.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(m1)) {
                    floatSections.minus1View.setVisibility(View.VISIBLE);
                    floatSections.minus1View.setText(m1);
                } else {
                    floatSections.minus1View.setText("");
                    floatSections.minus1View.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(p1)) {
                    floatSections.plus1View.setVisibility(View.VISIBLE);
                    floatSections.plus1View.setText(p1);
                } else {
                    floatSections.plus1View.setText("");
                    floatSections.plus1View.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(p2)) {
                    floatSections.plus2View.setVisibility(View.VISIBLE);
                    floatSections.plus2View.setText(p2);
                } else {
                    floatSections.plus2View.setText("");
                    floatSections.plus2View.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(p3)) {
                    floatSections.plus3View.setVisibility(View.VISIBLE);
                    floatSections.plus3View.setText(p3);
                } else {
                    floatSections.plus3View.setText("");
                    floatSections.plus3View.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTouchEnd() {
                // The preview disappears as soon as the finger leaves the bar.
                floatSections.setVisibility(View.GONE);
            }

        };

        inputManager = (InputMethodManager) AppContextHolder.get().getSystemService(INPUT_METHOD_SERVICE);

        // begin to load countries
        CountryListLoader loader = new CountryListLoader();
        loader.activity = this;
        loader.adapter = adapter;
        loader.allItems = allItems;
        showProgressDelayed(R.string.ug);
        loader.execute(2 == fromType);
    }

    /**
     * As a field initialiser this watcher already exists when onCreate registers it on the search
     * box.
     */
    public final TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String keyword = charSequence.toString().trim();
            // An empty query restores every loaded item and recounts letters from allItems.
            if (keyword == null || keyword.equalsIgnoreCase("")) {
                clearView.setVisibility(View.GONE);
                adapter.clear();
                adapter.addAll(allItems);
                final int[] sectionCounts = adapter.sectionCounts;
                for (int idx = 0; idx < sectionCounts.length; ++idx) {
                    sectionCounts[idx] = 0;
                }
                for (final CountryItem item : allItems) {
                    if (item.header) {
                        // Headers count by their section and countries by the section of their
                        // name. Example: header A with Albania and Algeria puts 3 in A's slot.
                        ++sectionCounts[adapter.getSectionIndex(item.section)];
                        continue;
                    }
                    if (item.value instanceof Country) {
                        ++sectionCounts[adapter.getSectionIndex(((Country) item.value).name)];
                    }
                }
                return;
            }

            clearView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(keyword)) {
                return;
            }

            // The keyword is upper-cased to match names without regard to case. Prefixes are
            // compared against the same string, so a digit keyword such as 86 still matches.
            keyword = keyword.toUpperCase();
            final ArrayList<Country> countries = new ArrayList<>();
            for (final CountryItem item : allItems) {
                if (item.header) {
                    continue;
                }
                if (item.value instanceof Country) {
                    final Country country = (Country) item.value;
                    if ((country.name != null && country.name.toUpperCase().contains(keyword)) || (country.prefix != null && country.prefix.contains(keyword))) {
                        // 国家名称或对应国家号码匹配
                        countries.add(country);
                    }
                }
            }

            final ArrayList<CountryItem> items = new ArrayList<>();
            // Matches are regrouped into sorted sections with headers, in the same form as the
            // initial load.
            CountryListLoader.appendSortedSections(CountryListLoader.toSortableEntries(2 == fromType, countries), items);

            // 计算每个部分的内容数量
            final int[] sectionCounts = adapter.sectionCounts;
            for (int idx = 0; idx < sectionCounts.length; ++idx) {
                sectionCounts[idx] = 0;
            }
            for (final CountryItem item : items) {
                if (item.header) {
                    ++sectionCounts[adapter.getSectionIndex(item.section)];
                    continue;
                }
                if (item.value instanceof Country) {
                    ++sectionCounts[adapter.getSectionIndex(((Country) item.value).name)];
                }
            }
            // The contents are replaced in place, keeping the same list object the adapter was
            // built with, and then the list is redrawn.
            displayedItems.clear();
            displayedItems.addAll(items);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable editable) {}

    };

    /**
     * Reuses the launching intent as the result, so its extras, including KEY_FROM, are returned
     * too. selectedCountry must be set before this is called.
     */
    public static void finishWithResult(final CountrySelectionActivity activity) {
        final Intent result = activity.getIntent();
        result.putExtra(KEY_COUNTRY_CODE, activity.selectedCountry.code);
        result.putExtra(KEY_COUNTRY_NAME, activity.selectedCountry.name);
        activity.setResult(RESULT_OK, result);
        activity.finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
