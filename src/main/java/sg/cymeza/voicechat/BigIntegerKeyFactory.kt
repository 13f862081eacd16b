/*
 * Packs a SemanticVersion into one BigInteger in which major outranks minor and minor outranks
 * patch.
 */
package sg.cymeza.voicechat

import java.math.BigInteger

class BigIntegerKeyFactory(private val key: SemanticVersion) : () -> BigInteger {

    /**
     * 将版本拆成三段依次拼接，每段占32位：主版本号、次版本号、修订号
     * 这样判断两个版本的顺序，只需要简单地比较两个值即可
     */
    override fun invoke(): BigInteger {
        val firstPart = BigInteger.valueOf(key.major.toLong()).shiftLeft(32)
        // For 1.2.3, (1 shl 32 or 2) shl 32 gives 2^64 + 2^33, and the or with 3 then adds the
        // patch.
        val secondPart = firstPart.or(BigInteger.valueOf(key.minor.toLong())).shiftLeft(32)
        val thirdPart = BigInteger.valueOf(key.patch.toLong())
        return secondPart.or(thirdPart)
    }

}
