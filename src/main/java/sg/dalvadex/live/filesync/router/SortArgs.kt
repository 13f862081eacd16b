/*
 * Turns the optional numeric sortBy and sortOrder query strings into PathRouter enum values,
 * falling back to FILE_NAME and ASC.
 */
package sg.dalvadex.live.filesync.router

object SortArgs {
    fun parseSortBy(sortBy: String?): PathRouter.SortBy {
        return if (sortBy == null) {
            PathRouter.SortBy.FILE_NAME
        } else {
            try {
                val int = sortBy.toInt()
                // Matched by idx; a null, non-numeric or unmatched value such as "abc" gives
                // FILE_NAME.
                PathRouter.SortBy.values().find { it.idx == int } ?: PathRouter.SortBy.FILE_NAME
            } catch (e: NumberFormatException) {
                // ignore
                PathRouter.SortBy.FILE_NAME
            }
        }
    }


    fun parseSortOrder(sortOrder: String?): PathRouter.SortOrder {
        return if (sortOrder == null) {
            PathRouter.SortOrder.ASC
        } else {
            try {
                val int = sortOrder.toInt()
                // Matched by seq, with ASC for null, non-numeric or unmatched input.
                PathRouter.SortOrder.values().find { it.seq == int } ?: PathRouter.SortOrder.ASC
            } catch (e: NumberFormatException) {
                // ignore
                PathRouter.SortOrder.ASC
            }

        }
    }
}
