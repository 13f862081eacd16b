package sg.cymeza.voicechat

/** Receives the upload token of a bucket, or the failure of its request. */
interface TokenRequestListener {
    fun onSuccess(token: BucketToken, resCode: Int)

    fun onFailure(resCode: Int, msg: String)
}
