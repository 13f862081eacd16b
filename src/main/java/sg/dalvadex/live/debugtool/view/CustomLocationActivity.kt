/*
 * Builds a debug screen that stores a custom nearby location (coordinates, city name, country
 * code) in the "debug_data" preferences. onCreate fills a two-column grid of preset entries.
 * Tapping a preset copies its values into the edit fields. When the saved flag is on, onCreate
 * also reloads the previously stored values. The switch button only flips the in-memory flag and
 * the field visibility; nothing is written until the save menu action persists everything,
 * requests a client-info refresh and closes the screen. A second tappable row asks a
 * CountryCodeListener service for a location.
 */
package sg.dalvadex.live.debugtool.view

import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.ClientInfoHelper
import sg.cymeza.voicechat.CountryCodeListener
import sg.cymeza.voicechat.LocationInfoCallback
import sg.cymeza.voicechat.LocationUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MMKVFactory
import sg.cymeza.voicechat.MiscCallback
import sg.cymeza.voicechat.RoomCallbackFunction
import sg.cymeza.voicechat.ServiceRegistry2
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.core.pref.MultiprocessSharedPreferences
import sg.cymeza.voicechat.debug.R
import sg.dalvadex.live.utils.LocationDebugDataUtils

class CustomLocationActivity : CompatBaseActivity<Any?>(), View.OnClickListener {
    /**
     * In-memory switch state: read in onCreate, flipped by the switch button, and written to
     * preferences only when the save action runs.
     */
    var nearbyEnabled = false
    /**
     * Latitude and longitude fields hold decimal degrees as typed; toMicroDegrees turns them into
     * integers only on save.
     */
    lateinit var latitudeEdit: EditText
    lateinit var longitudeEdit: EditText
    /**
     * Container for the four fields; it is set to INVISIBLE, keeping its layout space, whenever
     * the switch is off.
     */
    lateinit var nearbyLayout: View
    lateinit var cityNameEdit: EditText
    lateinit var countryCodeEdit: EditText
    lateinit var nearbySwitchButton: Button
    lateinit var countryList: RecyclerView
    /**
     * Every view is bound with findViewById!!, so a layout missing one of these ids throws here.
     * The lateinit fields must be assigned before any click or menu handler can touch them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.r1)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setupToolbar(toolbar)
        nearbySwitchButton = findViewById(R.id.nearby_switch_btn)!!
        nearbySwitchButton.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.trigger_system_rv)!!.setOnClickListener(this)
        nearbyLayout = findViewById(R.id.layout_nearby_location)!!
        cityNameEdit = findViewById(R.id.edit_city_name)!!
        countryCodeEdit = findViewById(R.id.edit_country_code)!!
        longitudeEdit = findViewById(R.id.edit_longitude)!!
        latitudeEdit = findViewById(R.id.edit_latitude)!!
        countryList = findViewById(R.id.country_list)!!

        // Each entry: display name, latitude, longitude, country code
        val countryList = ArrayList<Array<String>>()
        // Grid order follows insertion order. Coordinates stay as strings so a tap can copy them
        // into the edit fields unchanged.
        countryList.add(arrayOf(getString(R.string.country_info_IN), "28.6139391", "77.2090212", "IN"))
        countryList.add(arrayOf(getString(R.string.country_info_ID), "-6.1744651", "106.822745", "ID"))
        countryList.add(arrayOf(getString(R.string.country_info_VN), "21.0277644", "105.8341598", "VN"))
        countryList.add(arrayOf(getString(R.string.country_info_CN), "39.9041999", "116.4073963", "CN"))
        countryList.add(arrayOf(getString(R.string.country_info_RU), "55.755826", "37.6173", "RU"))
        countryList.add(arrayOf(getString(R.string.country_info_TH), "13.7563309", "100.5017651", "TH"))
        countryList.add(arrayOf(getString(R.string.country_info_SA), "24.7135517", "46.6752957", "SA"))
        countryList.add(arrayOf(getString(R.string.country_info_IQ), "33.3128057", "44.3614875", "IQ"))
        countryList.add(arrayOf(getString(R.string.country_info_MY), "3.139003", "101.686855", "MY"))
        countryList.add(arrayOf(getString(R.string.country_info_PH), "14.5995124", "120.9842195", "PH"))
        countryList.add(arrayOf(getString(R.string.country_info_BR), "-15.7941569", "-47.8825289", "BR"))
        countryList.add(arrayOf(getString(R.string.country_info_KH), "11.5448729", "104.8921668", "KH"))
        countryList.add(arrayOf(getString(R.string.country_info_MA), "33.9715904", "-6.8498129", "MA"))
        countryList.add(arrayOf(getString(R.string.country_info_PK), "33.7293882", "73.0931461", "PK"))
        countryList.add(arrayOf(getString(R.string.country_info_BD), "23.810332", "90.4125181", "BD"))
        countryList.add(arrayOf(getString(R.string.country_info_EG), "30.0444196", "31.2357116", "EG"))
        countryList.add(arrayOf(getString(R.string.country_info_CO), "4.7109886", "-74.072092", "CO"))
        countryList.add(arrayOf(getString(R.string.country_info_MX), "19.4326077", "-99.133208", "MX"))
        countryList.add(arrayOf(getString(R.string.country_info_KW), "29.375859", "47.9774052", "KW"))
        countryList.add(arrayOf(getString(R.string.country_info_SG), "1.3553794", "103.8677444", "SG"))
        countryList.add(arrayOf(getString(R.string.country_info_US), "38.9071923", "-77.0368707", "US"))
        countryList.add(arrayOf(getString(R.string.country_info_KR), "37.566535", "126.9779692", "KR"))
        countryList.add(arrayOf(getString(R.string.country_info_JP), "35.6894875", "139.6917064", "JP"))
        countryList.add(arrayOf(getString(R.string.country_info_TR), "39.9333640", " 32.8597420", "TR"))
        countryList.add(arrayOf(getString(R.string.country_info_QA), "25.2953803", "51.1904638", "QA"))
        countryList.add(arrayOf(getString(R.string.country_info_DE), "52.5200070", "13.4049540", "DE"))
        countryList.add(arrayOf(getString(R.string.country_info_GB), "51.5073510", "-0.1277580", "GB"))
        countryList.add(arrayOf(getString(R.string.country_info_LA), "18.0063223", "102.6389826", "LA"))
        countryList.add(arrayOf(getString(R.string.country_info_NP), "27.7041221", "85.3254629", "NP"))
        countryList.add(arrayOf(getString(R.string.country_info_MM), "16.8281935", "96.1550657", "MM"))
        countryList.add(arrayOf(getString(R.string.country_info_AU), "-35.280937", "149.130009", "AU"))
        countryList.add(arrayOf(getString(R.string.country_info_LK), "6.9271", "79.8612", "LK"))
        countryList.add(arrayOf(getString(R.string.country_info_TW), "25.3000000", "121.3100000", "TW"))
        countryList.add(arrayOf(getString(R.string.country_info_HK), "22.297678", "114.172967", "HK"))
        countryList.add(arrayOf(getString(R.string.country_info_MO), "22.197773", "113.547193", "MO"))
        countryList.add(arrayOf(getString(R.string.country_info_SE), "59.3", "18.1666", "SE"))
        countryList.add(arrayOf(getString(R.string.country_info_NL), "52.3667", "4.8945", "NL"))
        countryList.add(arrayOf(getString(R.string.country_info_DK), "55.6761", "12.5683", "DK"))
        countryList.add(arrayOf(getString(R.string.country_info_NO), "59.9139", "10.7522", "NO"))
        countryList.add(arrayOf(getString(R.string.country_info_FI), "60.1699", "24.9384", "FI"))
        countryList.add(arrayOf(getString(R.string.country_info_IS), "64.1466", "-21.9426", "IS"))
        countryList.add(arrayOf(getString(R.string.country_info_IT), "41.9", "12.483333", "IT"))
        countryList.add(arrayOf(getString(R.string.country_info_NG), "9.06447", "7.48321", "NG"))
        countryList.add(arrayOf(getString(R.string.country_info_ZA), "-33.9166", "18.45", "ZA"))
        countryList.add(arrayOf(getString(R.string.country_info_FR), "48.8032", "2.3511", "FR"))
        countryList.add(arrayOf(getString(R.string.country_info_BN), "4.5600", "114.5500", "BN"))
        countryList.add(arrayOf(getString(R.string.country_info_GH), "5.33", "0.11", "GH"))
        countryList.add(arrayOf(getString(R.string.country_info_KE), "-1.286389", "36.817223", "KE"))
        countryList.add(arrayOf(getString(R.string.country_info_SN), "14.692778", "-17.446667", "SN"))
        countryList.add(arrayOf(getString(R.string.country_info_TZ), "-6.163000", "35.751600", "TZ"))
        countryList.add(arrayOf(getString(R.string.country_info_CA), "45.421530", "-75.697193", "CA"))
        countryList.add(arrayOf(getString(R.string.country_info_PT), "38.716667", "-9.139167", "PT"))
        countryList.add(arrayOf(getString(R.string.country_info_ES), "40.416775", "-3.703790", "ES"))
        countryList.add(arrayOf(getString(R.string.country_info_PL), "52.229676", "21.012229", "PL"))
        countryList.add(arrayOf(getString(R.string.country_info_RO), "44.426767", "26.102538", "RO"))
        // The list is assigned before the adapter is attached below, so no notify call is needed
        // for the first layout.
        val countryAdapter = CountryAdapter()
        countryAdapter.countries = countryList
        // Two columns, so the presets fill the grid two per row in list order.
        val layoutManager = GridLayoutManager(this, 2)
        // this. selects the RecyclerView field, because the local preset list above shadows the
        // same name.
        this.countryList.layoutManager = layoutManager
        this.countryList.adapter = countryAdapter
        // The flag comes from LocationDebugDataUtils; the saved values are reloaded only when it
        // is true.
        nearbyEnabled = LocationDebugDataUtils.isCustomNearbyLocation()
        if (nearbyEnabled){
            nearbySwitchButton.setBackgroundResource(sg.cymeza.voicechat.R.drawable.kq)
            // Coordinates are stored as Int micro-degrees, and 0 means unset. For example, a
            // stored 12500000 is divided as a float into 12.5 and shown as "12.5".
            val debugLongitude = MultiprocessSharedPreferences.getPreferences("debug_data").getInt("key_vlog_nearby_longitude",0)
            val debugLatitude = MultiprocessSharedPreferences.getPreferences("debug_data").getInt("key_vlog_nearby_latitude",0)
            // City name defaults to "CN" when nothing is stored. The country code comes from
            // LocationDebugDataUtils rather than a direct key read.
            val debugCityName = MultiprocessSharedPreferences.getPreferences("debug_data").getString("key_show_city_name","CN")
            val debugCountryCode = LocationDebugDataUtils.getDebugCountryCode()
            // A stored 0 yields null, which setText shows as an empty field rather than "0.0".
            val longitudeStr = if (debugLongitude == 0) null else ""+debugLongitude.toFloat()/1000000
            val latitudeStr = if (debugLatitude == 0) null else ""+debugLatitude.toFloat()/1000000
            cityNameEdit.setText(debugCityName)
            countryCodeEdit.setText(debugCountryCode)
            longitudeEdit.setText(longitudeStr)
            latitudeEdit.setText(latitudeStr)
        } else {
            // With the switch off, no saved values are loaded and the input block is hidden.
            nearbySwitchButton.setBackgroundResource(sg.cymeza.voicechat.R.drawable.kp)
            nearbyLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Supplies the menu containing action_save, which onOptionsItemSelected handles; returning
     * true displays it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(sg.cymeza.voicechat.R.menu.a, menu)
        return true
    }

    /**
     * Save reads all four fields, persists them, triggers a refresh and closes. The toolbar home
     * button closes without saving.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == sg.cymeza.voicechat.R.id.action_save) {
            val longitudeStr = longitudeEdit.text.toString()
            val latitudeStr = latitudeEdit.text.toString()
            // Blank or unparsable text becomes 0, the same value the load path treats as unset.
            val longitude = toMicroDegrees(longitudeStr)
            val latitude = toMicroDegrees(latitudeStr)
            val cityName = cityNameEdit.text.toString()
            val countryCode = countryCodeEdit.text.toString()
            // The flag goes through MMKVFactory while the location values go through
            // MultiprocessSharedPreferences, both named "debug_data". The flag is written even
            // when the values below end up cleared.
            MMKVFactory.getPreferences("debug_data").edit().putBoolean("key_custom_nearby_location", nearbyEnabled).apply()
            val editor: SharedPreferences.Editor
            // Values are kept only if the switch is on and a country code is present. Otherwise
            // all four keys reset to 0 or "". Example: on, code "SG", latitude "1.5" stores
            // key_vlog_nearby_latitude = 1500000.
            if (nearbyEnabled && !TextUtils.isEmpty(countryCode)) {
                MultiprocessSharedPreferences.getPreferences("debug_data").edit().putInt("key_vlog_nearby_longitude", longitude).apply()
                MultiprocessSharedPreferences.getPreferences("debug_data").edit().putInt("key_vlog_nearby_latitude", latitude).apply()
                MultiprocessSharedPreferences.getPreferences("debug_data").edit().putString("key_show_city_name", cityName).apply()
                editor = MultiprocessSharedPreferences.getPreferences("debug_data").edit().putString("key_show_country_code", countryCode)
            } else {
                MultiprocessSharedPreferences.getPreferences("debug_data").edit().putInt("key_vlog_nearby_longitude", 0).apply()
                MultiprocessSharedPreferences.getPreferences("debug_data").edit().putInt("key_vlog_nearby_latitude", 0).apply()
                MultiprocessSharedPreferences.getPreferences("debug_data").edit().putString("key_show_city_name", "").apply()
                editor = MultiprocessSharedPreferences.getPreferences("debug_data").edit().putString("key_show_country_code", "")
            }
            // Both branches leave the country-code write pending in editor and apply it here; the
            // other keys are each applied on their own.
            editor.apply()
            // The refresh is requested with a LocationInfoCallback wrapping
            // RoomCallbackFunction(1). The toast and finish follow at once without waiting for
            // that callback.
            val listener = RoomCallbackFunction(1)
            ClientInfoHelper.updateClientInfo(true, LocationInfoCallback(listener))
            ToastUtils.show(0, "\u5730\u7406\u4f4d\u7f6e\u66f4\u65b0\u8bf7\u6c42\u5df2\u53d1\u9001")
            finish()
            return true
        } else if (id == android.R.id.home) {
            // Leaving via home discards any edits and switch changes made on this screen.
            finish()
            return true
        }
        // Any other menu item falls through to the base activity.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shared listener for the switch button and the trigger row, both registered in onCreate.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.nearby_switch_btn -> {
                // Turning the switch off also empties the fields, so turning it back on starts
                // from blank input rather than the earlier values.
                nearbyEnabled = !nearbyEnabled
                if (nearbyEnabled) {
                    nearbyLayout.visibility = View.VISIBLE
                } else {
                    nearbyLayout.visibility = View.INVISIBLE
                    cityNameEdit.setText("")
                    countryCodeEdit.setText("")
                    longitudeEdit.setText("")
                    latitudeEdit.setText("")
                }
                // Background resource follows the flag, the same choice onCreate makes at startup.
                nearbySwitchButton.setBackgroundResource(
                    if (nearbyEnabled) sg.cymeza.voicechat.R.drawable.kq else sg.cymeza.voicechat.R.drawable.kp
                )
            }
            R.id.trigger_system_rv -> {
                LogFacade.debug("location_dev","kkk")
                // MiscCallback(2) is invoked with whatever requestLocation passes back.
                val callback = MiscCallback(2)
                try {
                    // The service is looked up on each tap (LocationUtils keeps its cache private). Any
                    // exception from the lookup or the call is swallowed.
                    val service = ServiceRegistry2.getService(
                            CountryCodeListener::class.java)
                    // With no registered service, the tap only produces the debug log line.
                    if (service != null){
                        service.requestLocation { callback(it) }
                    }
                } catch (e: Exception) {
                }
            }
            else -> {
                // Any other view id throws; only the two views above register this activity as
                // their listener.
                throw UnsupportedOperationException()
            }
        }
    }

    /**
     * Holder for one grid cell. It is inner so its click can write straight into the activity's
     * edit fields.
     */
    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),View.OnClickListener {

        /**
         * Assigned in onBindViewHolder. A click before binding would throw
         * UninitializedPropertyAccessException, which onClick's catch absorbs.
         */
        lateinit var countryInfo: Array<String>
        /**
         * Only the name text carries the click listener, so taps elsewhere in the cell do nothing.
         */
        val nameView: TextView = itemView.findViewById(sg.cymeza.voicechat.R.id.tv_ca_item_info)!!

        init {
            nameView.setOnClickListener(this)
        }

        /**
         * Copies by index: [0] the display name into the city field, [1] latitude, [2] longitude,
         * [3] country code. The switch is left unchanged, so with it off the save action still
         * clears these values.
         */
        override fun onClick(v: View) {
            try {
                cityNameEdit.setText(countryInfo[0])
                latitudeEdit.setText(countryInfo[1])
                longitudeEdit.setText(countryInfo[2])
                countryCodeEdit.setText(countryInfo[3])
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Adapter over the preset arrays: holders are inflated once per visible cell and rebound by
     * position as they recycle.
     */
    inner class CountryAdapter : RecyclerView.Adapter<CountryViewHolder>() {

        /**
         * Replaced in onCreate before the adapter is attached to the grid.
         */
        var countries = ArrayList<Array<String>>()

        /**
         * Rebinding updates countryInfo as well as the label, so a recycled holder copies the
         * entry now shown rather than an earlier one.
         */
        override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
            val countryInfo = countries[position]
            if (countryInfo != null) {
                holder.countryInfo = countryInfo
                val name = countryInfo[0]
                holder.nameView.text = name
            }
        }

        /**
         * Inflated against the parent for layout params with attachToRoot false, since
         * RecyclerView attaches the view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
            val v =LayoutInflater.from(parent.context).inflate(sg.cymeza.voicechat.R.layout.ho, parent, false)
            return CountryViewHolder(v)
        }

        /**
         * Grid size follows the preset list size.
         */
        override fun getItemCount(): Int {
            return countries.size
        }
    }

    companion object {
        /**
         * Returned for an empty input string.
         */
        const val DEFAULT_VALUE = 0

        /**
         * Parses decimal degrees as a Float, multiplies by 1000000 and truncates toward zero.
         * "12.5" gives 12500000, "-6.25" gives -6250000, and "abc" gives 0. Float keeps about
         * seven significant digits, so longer inputs may come back slightly different on load.
         */
        @JvmStatic
        fun toMicroDegrees(degree: String): Int {
            if (degree == "") return DEFAULT_VALUE
            // Surrounding whitespace is ignored by the float parse, so the " 32.8597420" preset
            // still parses. Any NumberFormatException becomes 0f.
            val value = if (TextUtils.isEmpty(degree)) 0f else try {
                degree.toFloat()
            } catch (e: NumberFormatException) {
                0f
            }
            // Float.toInt truncates and saturates at the Int limits, and maps NaN to 0.
            return (value * 1000000).toInt()
        }
    }
}
