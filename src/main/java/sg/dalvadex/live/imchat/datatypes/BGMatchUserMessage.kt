/*
 * Chat message of type 113 that carries one CoffeeMatchUser. genContentJson and parseContentJson
 * move it as a Gson string under the "matchUser" key. writeToParcel and the Parcel constructor
 * move it as a parcelable after the base message fields.
 */
package sg.dalvadex.live.imchat.datatypes

import android.os.Parcel

import org.json.JSONException
import org.json.JSONObject

import sg.cymeza.voicechat.GsonUtils
import com.google.gson.annotations.SerializedName
import sg.dalvadex.live.home.coffeematch.CoffeeMatchUser
import sg.ixvalin.sdk.message.datatype.ImMessage

class BGMatchUserMessage(
    @SerializedName("matchUser")
    var matchUser: CoffeeMatchUser? = null
) : BGMessage<BGMatchUserMessage>(113.toByte()) {

    override fun notSupportImNewStruct(): Boolean {
        return false
    }

    override fun parseContentJson(json: JSONObject): Boolean {
        try {
            // A missing key reaches jsonToBean as an empty string. Only a JSONException makes this
            // return false; other exceptions propagate to the caller.
            matchUser = GsonUtils.jsonToBean(CoffeeMatchUser::class.java, json.optString(JSON_KEY_MATCH_USER)) as CoffeeMatchUser?
            return true
        } catch (e: JSONException) {
            return false
        }

    }

    override fun genContentJson(): JSONObject {
        val obj = JSONObject()
        try {
            // Any failure here is swallowed, so the returned object may lack the "matchUser" key.
            obj.put(JSON_KEY_MATCH_USER, GsonUtils.beanToJson(matchUser))
        } catch (e: java.lang.Exception) {
        }
        return obj
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(matchUser, flags)
    }

    constructor(parcelIn: Parcel) : this() {
        // Reads the base message fields first, as super.writeToParcel writes them. The rest must
        // mirror the writeParcelable call in writeToParcel.
        copyFrom(ImMessage(parcelIn))
        matchUser = parcelIn.readParcelable(CoffeeMatchUser::class.java.classLoader)
    }

    companion object {
        private const val JSON_KEY_MATCH_USER = "matchUser"
    }
}
