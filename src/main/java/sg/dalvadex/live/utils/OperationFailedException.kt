package sg.dalvadex.live.utils

/** A request that completed with an error code or an unusable reply. */
class OperationFailedException(val code: Int = 0, message: String? = null) : Exception(message)
