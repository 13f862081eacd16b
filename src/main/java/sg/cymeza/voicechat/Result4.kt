/*
 * Two-case result type: Success carries data and Error carries a throwable, each with value-based
 * equals and hashCode. Each subclass prints itself with parentheses, overriding the bracket format
 * of the base toString.
 */
package sg.cymeza.voicechat

sealed class Result4<out R> {

    class Success<out T>(val data: T) : Result4<T>() {
        override fun toString(): String {
            return "Success(data=$data)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Any Success with equal data matches, whatever its type parameter.
            if (other !is Result4.Success<*>) {
                return false
            }
            return data == other.data
        }

        override fun hashCode(): Int {
            return data.hashCode()
        }
    }

    class Error(val throwable: Throwable) : Result4<Nothing>() {
        override fun toString(): String {
            return "Error(throwable=$throwable)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Two Errors are equal only when their throwables are, which for most exceptions means
            // the same instance.
            if (other !is Result4.Error) {
                return false
            }
            return throwable == other.throwable
        }

        override fun hashCode(): Int {
            return throwable.hashCode()
        }
    }

    override fun toString(): String {
        if (this is Result4.Success) {
            return "Success[data=${data}]"
        }
        if (this is Result4.Error) {
            return "Error[exception=${throwable}]"
        }
        // Reached only by a Result4 that is neither Success nor Error.
        throw NoWhenBranchMatchedException()
    }
}
