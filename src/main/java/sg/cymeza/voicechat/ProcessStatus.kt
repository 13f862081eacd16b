/*
 * Value holder for a process's thread count, peak and current virtual memory size, and an error
 * text, all optional strings. equals and hashCode compare all four fields.
 */
package sg.cymeza.voicechat

public class ProcessStatus(
    val threadNum: String?,
    val vmPeak: String?,
    val vmSize: String?,
    val error: String?
) {
    public override fun toString(): String {
        return "ProcessStatus(threadNum=${threadNum}, vmPeak=${vmPeak}, vmSize=${vmSize}, error=${error})"
    }

    public override fun hashCode(): Int {
        var prime: Int = 31
        // A null field adds 0 to the hash, so nulls match each other in equals and in hashCode.
        var result: Int = this.threadNum?.hashCode() ?: 0
        result = result * prime + (this.vmPeak?.hashCode() ?: 0)
        result = result * prime + (this.vmSize?.hashCode() ?: 0)
        result = result * prime + (this.error?.hashCode() ?: 0)
        return result
    }

    public override
    operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProcessStatus) {
            return false
        }
        // Comparing the strings by content means two separately read statuses with the same text
        // are equal.
        if (this.threadNum != other.threadNum) {
            return false
        }
        if (this.vmPeak != other.vmPeak) {
            return false
        }
        if (this.vmSize != other.vmSize) {
            return false
        }
        if (this.error != other.error) {
            return false
        }
        return true
    }
}
