package sg.cymeza.voicechat

/**
 * Search all keys in all preference files, return a list of SpNameKey
 */
fun searchSpKeys(prefix: String): List<SpNameKey> {
    val t = System.currentTimeMillis()
    // Prefix match ignores case, and an empty prefix returns every key of every pending file.
    val result = SpFileNames.pendingKeys.map { spName ->
        PrefsProvider.getPreferences(spName).all.keys.filter { k ->
            k.startsWith(prefix, true)
        }.map { key ->
            SpNameKey(spName, key)
        }
    }.flatten()
    // Logs the search time in milliseconds.
    LogFacade.info("searchSp", "searchSp scope cost=${System.currentTimeMillis() - t}")
    return result
}
