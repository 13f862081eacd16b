/*
 * Holds a bucket access token with its request time, serialized through JsonKey field names, and
 * decides whether the token can still be used.
 */
package sg.cymeza.voicechat

class BucketToken(
    @field:JsonKey("req_time")
    private val requestTime: Long,
    @field:JsonKey("bucket")
    val bucket: String,
    @field:JsonKey("token")
    val token: String?
) {
    /**
     * Lifetime in milliseconds: 2 * 60 * 60 * 1000 = 7,200,000, which is two hours.
     */
    @field:JsonKey("expire_time")
    private val expireTime: Long = 2 * 60 * 60 * 1000

    override fun equals(other: Any?): Boolean {
        return this === other || other is BucketToken && (this.bucket == other.bucket && this.token == other.token && this.requestTime == other.requestTime && this.expireTime == other.expireTime)
    }

    override fun hashCode(): Int {
        var result = bucket.hashCode()
        // A null token hashes as 0 through Kotlin's nullable hashCode.
        result = 31 * result + token.hashCode()
        result = 31 * result + requestTime.hashCode()
        result = 31 * result + expireTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "BucketToken(bucket=" + this.bucket + ", token=" + this.token + ", tokenRequestTime=" + this.requestTime + ", tokenExpiresTime=" + this.expireTime + ")"
    }

    fun isValid(): Boolean {
        // Valid only with a non-empty token and up to requestTime plus two hours; e.g. a token
        // requested at 1,000 ms stays valid until 7,201,000 ms.
        return !token.isNullOrEmpty() && requestTime + expireTime >= System.currentTimeMillis()
    }
}
