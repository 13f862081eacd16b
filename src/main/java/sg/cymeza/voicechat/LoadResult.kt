/*
 * A load outcome: full success with data, partial success with data, or an error with its
 * throwable. toString names the case and its content.
 */
package sg.cymeza.voicechat

/**
 * Covariant in R, so Error, typed as LoadResult<Nothing>, fits any LoadResult<R>.
 */
sealed class LoadResult<out R> {
    data class Success<T>(val data: T) : LoadResult<T>()
    data class PartSuccess<T>(val data: T) : LoadResult<T>()
    data class Error(val throwable: Throwable) : LoadResult<Nothing>()

    override fun toString(): String = when (this) {
        is Success -> "Success[data=$data]"
        is PartSuccess -> "PartSuccess[data=$data]"
        is Error -> "Error[exception=$throwable]"
    }
}
