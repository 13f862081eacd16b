/*
 * Records a granted token in the cache's bucket map under its bucket, then saves the whole map to
 * preferences as JSON before reporting success. A failed request is only logged and passed on to
 * callback.
 */
package sg.cymeza.voicechat

class BucketTokenCallback(
    val tokenStore: TokenBucketCache,
    val callback: ResultCallback15
) : TokenRequestListener {
    override fun onSuccess(token: BucketToken, resCode: Int) {
        val tokenStore = this.tokenStore
        tokenStore.ensureLoaded()
        val nextEntries = tokenStore.buckets
        // A second token for the same bucket replaces the stored one.
        nextEntries.put(token.bucket, token)
        val store = tokenStore.store.value
        store.prefs.value.edit()
            .putString("key_bucket_token_map", ShakeOwnerConfig.gson.value.toJson(nextEntries)).apply()
        callback.onSuccess(resCode, "request token success")
    }

    override fun onFailure(resCode: Int, msg: String) {
        YYLog.error("upload-DfsTool", "insecurity request token failure, resCode: $resCode, msg: $msg")
        callback.onFailure(resCode, msg)
    }
}
