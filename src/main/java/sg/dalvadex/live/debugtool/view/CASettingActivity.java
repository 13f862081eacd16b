/*
 * Sets a country code override. onCreate fills a two-column grid with label and code pairs, then
 * prefills the input with the stored custom code; if none is stored, it maps the numeric
 * country-area setting to a code. Tapping a grid item copies its code into the input. The Save
 * action checks the input, stores it in uppercase as the custom code, sets the numeric setting to
 * 0 and closes the screen.
 */
package sg.dalvadex.live.debugtool.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sg.cymeza.voicechat.CompatBaseActivity;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.Pair2;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.SharePrefManager;
import sg.cymeza.voicechat.ToastUtils;

public class CASettingActivity extends CompatBaseActivity {
    public EditText countryInput;
    public RecyclerView countryList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        setTitle("County Area");
        countryInput = (EditText) findViewById(R.id.et_country);
        countryList = (RecyclerView) findViewById(R.id.country_list);
        // This local list shadows the countryList field, which holds the RecyclerView; that is why
        // later lines reach the view through this.countryList.
        ArrayList<Pair2<String,String>> countryList = new ArrayList<Pair2<String,String>>();
        // "Default" maps to an empty code: choosing it and saving stores an empty custom code,
        // because an empty input passes validation.
        countryList.add(new Pair2<String,String>("Default", ""));
        // The first element of each pair is the label shown in the grid, and the second is the
        // code copied into the input on tap.
        countryList.add(new Pair2<String,String>("印度尼西亚", "ID"));
        countryList.add(new Pair2<String,String>("越南", "VN"));
        countryList.add(new Pair2<String,String>("中国", "CN"));
        countryList.add(new Pair2<String,String>("印度", "IN"));
        countryList.add(new Pair2<String,String>("俄罗斯", "RU"));
        countryList.add(new Pair2<String,String>("泰国", "TH"));
        countryList.add(new Pair2<String,String>("沙特阿拉伯", "SA"));
        countryList.add(new Pair2<String,String>("伊拉克", "IQ"));
        countryList.add(new Pair2<String,String>("马来西亚", "MY"));
        countryList.add(new Pair2<String,String>("菲律宾", "PH"));
        countryList.add(new Pair2<String,String>("巴西", "BR"));
        countryList.add(new Pair2<String,String>("柬埔寨", "KH"));
        countryList.add(new Pair2<String,String>("摩洛哥", "MA"));
        countryList.add(new Pair2<String,String>("巴基斯坦", "PK"));
        countryList.add(new Pair2<String,String>("孟加拉", "BD"));
        countryList.add(new Pair2<String,String>("埃及", "EG"));
        countryList.add(new Pair2<String,String>("哥伦比亚", "CO"));
        countryList.add(new Pair2<String,String>("墨西哥", "MX"));
        countryList.add(new Pair2<String,String>("科威特", "KW"));
        countryList.add(new Pair2<String,String>("新加坡", "SG"));
        countryList.add(new Pair2<String,String>("美国", "US"));
        countryList.add(new Pair2<String,String>("韩国", "KR"));
        countryList.add(new Pair2<String,String>("日本", "JP"));
        CountryAdapter countryAdapter = new CountryAdapter();
        countryAdapter.countries = countryList;
        // A span count of 2 lays the items out two per row.
        this.countryList.setLayoutManager(new GridLayoutManager(this, 2));
        this.countryList.setAdapter(countryAdapter);
        // Both stored values live in the "app_status" store, which is the same store the save
        // action writes to.
        SharedPreferences preferences = MMKVFactory.getPreferences("app_status");
        String customCa = preferences.getString("key_v_custom_country_code", null);
        if (TextUtils.isEmpty(customCa)) {
            // fall back to the stored country area index
            int code = SharePrefManager.getAppStatusInt(1, "key_v_country_area");
            customCa = "";
            // Only the values 1 to 5 map to a code; 0, which save writes, or any other value
            // leaves the input empty.
            if (code == 1) {
                customCa = "ID";
            } else if (code == 2) {
                customCa = "VN";
            } else if (code == 3) {
                customCa = "CN";
            } else if (code == 4) {
                customCa = "IN";
            } else if (code == 5) {
                customCa = "RU";
            }
        }
        try {
            // setSelection puts the cursor after the text, for example at index 2 after "VN"; the
            // empty catch drops any error from these view calls.
            countryInput.setText(customCa);
            countryInput.setSelection(customCa.length());
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.a, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_save) {
            String code = countryInput.getText().toString();
            // Accepts zero to two ASCII letters. "vn" passes and is saved as "VN"; "V1" fails the
            // regex; "USA" fails the length check. On failure the screen stays open and shows the
            // toast.
            if (code.length() > 2 || !code.matches("^[a-zA-Z]*")) {
                ToastUtils.showToast(0, "Invalid Country Code " + code);
            } else {
                SharePrefManager.setAppStatus("key_v_custom_country_code", code.toUpperCase());
                getApplicationContext();
                // Writing 0 here means that, once a save has happened, the numeric fallback in
                // onCreate yields no code.
                MMKVFactory.getPreferences("app_status").edit().putInt("key_v_country_area", 0).apply();
                finish();
            }
            // Returning true marks the save item as handled; other items go to the superclass.
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * An inner, non-static class, so its click handler can write to the activity's countryInput.
     */
    public final class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView label;
        /**
         * Set on each bind and replaced when the holder is recycled for another row; it stays null
         * until the first bind.
         */
        public Pair2<String, String> country;

        public CountryViewHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.tv_ca_item_info);
            label.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // If country is still null because the holder was never bound, the exception is
            // swallowed and the input is left unchanged.
            try {
                countryInput.setText(country.second);
                countryInput.setSelection(country.second.length());
            } catch (Exception e) {
            }
        }
    }

    public final class CountryAdapter extends RecyclerView.Adapter {
        public ArrayList<Pair2<String,String>> countries;

        /**
         * Starts empty so getItemCount works before a list is assigned; onCreate replaces it with
         * its own list.
         */
        public CountryAdapter() {
            countries = new ArrayList<Pair2<String,String>>();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder s, int i) {
            CountryViewHolder holder = (CountryViewHolder) s;
            Pair2<String, String> country = countries.get(i);
            // A null entry skips the update, so a recycled holder keeps its previous label and
            // country.
            if (country != null) {
                holder.country = country;
                holder.label.setText(country.first);
            }
        }

        @Override
        public final int getItemCount() {
            return countries.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup viewGroup, int i) {
            // Every item uses the same layout, so the view type argument is ignored.
            return new CountryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ho, viewGroup, false));
        }
    }
}
