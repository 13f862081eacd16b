/*
 * Keeps coffee-match users in memory, keyed by the logged-in uid, and writes the whole map to the
 * disk cache as JSON on every save. fetchAndSaveUser skips all work when the cached entry already
 * has the same uid and fortune. Otherwise it can clear the entry first, queries the full profile,
 * and builds a user with four random scores and the album pictures. It then saves that user
 * through saveUser.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.home.coffeematch.CoffeeMatchUser
import java.lang.reflect.Type
import java.util.HashMap
import kotlin.random.Random
import org.json.JSONObject

object CoffeeMatchCache {

    @JvmField
    val userListType: Type = object : TypeToken<HashMap<Int, CoffeeMatchUser?>>() {}.type
    @JvmField
    var userCache: HashMap<Int, CoffeeMatchUser?> = HashMap<Int, CoffeeMatchUser?>()

    @JvmStatic
    fun saveUser(user: CoffeeMatchUser?) {
        // The key is the logged-in uid, not the uid of the saved user, and a null value is stored
        // as an entry too.
        userCache[UserInfoHelper.SafeUserInfo.getUidOrZero()] = user
        DiskCacheHelper.DiskCacheHelperHolder.INSTANCE.saveToCache("key_coffee_match_user", GsonUtils.mapToJsonWithType(userCache, userListType))
    }

    @JvmStatic
    fun getCurrentUser(): CoffeeMatchUser? = userCache[UserInfoHelper.SafeUserInfo.getUidOrZero()]

    suspend fun fetchAndSaveUser(uid: Int, fortune: Int, forceRefresh: Boolean) {
        val currentUser = getCurrentUser()
        if (currentUser != null && currentUser.user.uid == uid && currentUser.fortune == fortune) return

        // The entry is cleared before the query, so if the profile lookup returns nothing, the
        // entry stays null instead of keeping the old user.
        if (forceRefresh) saveUser(null)

        val userInfo: UserInfoStruct? = UserInfoQuery.queryUserInfo(setOf(uid), UserFieldFilter.FULL_PROFILE, ResultCode2.CODE_104)[uid]
        if (userInfo != null) {
            // nextInt(60, 101) excludes the upper bound, so each score falls in 60..100 inclusive.
            val randomData1 = Random.nextInt(60, 101)
            val randomData2 = Random.nextInt(60, 101)
            val randomData3 = Random.nextInt(60, 101)
            val randomData4 = Random.nextInt(60, 101)

            var albums: ArrayList<String>? = null
            val bigAlbum = userInfo.bigAlbum
            if (bigAlbum != null) {
                // Malformed album JSON leaves albums null. Valid JSON with no non-empty pictures
                // gives an empty list.
                try {
                    val albumJson = JSONObject(bigAlbum)
                    val pictures = ArrayList<String>()
                    for (key in listOf("data2", "data3", "data4", "data5")) {
                        val picture = albumJson.optString(key)
                        if (isNotEmptyString(picture)) {
                            pictures.add(picture)
                        }
                    }
                    albums = pictures
                } catch (e: Exception) {
                }
            }
            val newUser = CoffeeMatchUser(fortune, userInfo, randomData1, randomData2, randomData3, randomData4, albums)
            saveUser(newUser)
        }
    }
}
