/*
 * Built-in layout tables and a fallback config for the entrance area. In allLayouts, every variant
 * of the group at index i holds i + 1 rectangles that tile a grid six cells wide, and
 * defaultConfig holds three built-in entries.
 */
package sg.dalvadex.live.home.tab.home.widget.entrance

import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R

internal object PlayEntranceDefaults {
    /**
     * Grid cell position and size; left + w never exceeds six in any table below.
     */
    data class Rect(val left: Int, val top: Int, val w: Int, val h: Int)

    val fullRow: List<List<Rect>> = listOf(
        listOf(Rect(0, 0, 6, 1))
    )
    val halves: List<List<Rect>> = listOf(
        listOf(Rect(0, 0, 3, 1), Rect(3, 0, 3, 1)),
        listOf(Rect(0, 0, 3, 2), Rect(3, 0, 3, 2))
    )
    val thirdsMixed: List<List<Rect>> = listOf(
        listOf(Rect(0, 0, 2, 1), Rect(2, 0, 2, 1), Rect(4, 0, 2, 1)),
        listOf(Rect(0, 0, 3, 2), Rect(3, 0, 3, 1), Rect(3, 1, 3, 1))
    )
    /**
     * In variant 1, the left tile spans rows 0–1 and the right tile spans rows 1–2, so the four
     * tiles fill a 6 by 3 area.
     */
    val quads: List<List<Rect>> = listOf(
        listOf(Rect(0, 0, 3, 1), Rect(3, 0, 3, 1), Rect(0, 1, 3, 1), Rect(3, 1, 3, 1)),
        listOf(Rect(0, 0, 3, 2), Rect(3, 0, 3, 1), Rect(0, 2, 3, 1), Rect(3, 1, 3, 2)),
        listOf(Rect(0, 0, 3, 3), Rect(3, 0, 3, 1), Rect(3, 1, 3, 1), Rect(3, 2, 3, 1))
    )
    val mixedFive: List<List<Rect>> = listOf(
        listOf(Rect(0, 0, 3, 1), Rect(3, 0, 3, 1), Rect(0, 1, 2, 1), Rect(2, 1, 2, 1), Rect(4, 1, 2, 1)),
        listOf(Rect(0, 0, 3, 2), Rect(3, 0, 3, 1), Rect(3, 1, 3, 1), Rect(0, 2, 3, 1), Rect(3, 2, 3, 1))
    )
    val sixGrid: List<List<Rect>> = listOf(
        listOf(Rect(0, 0, 2, 1), Rect(2, 0, 2, 1), Rect(4, 0, 2, 1), Rect(0, 1, 2, 1), Rect(2, 1, 2, 1), Rect(4, 1, 2, 1)),
        listOf(Rect(0, 0, 3, 2), Rect(3, 0, 3, 1), Rect(3, 1, 3, 1), Rect(0, 2, 2, 1), Rect(2, 2, 2, 1), Rect(4, 2, 2, 1)),
        listOf(Rect(0, 0, 3, 2), Rect(3, 0, 3, 1), Rect(3, 1, 3, 1), Rect(0, 2, 3, 1), Rect(0, 3, 3, 1), Rect(3, 2, 3, 2))
    )

    /**
     * Order matters: position i holds the group for i + 1 tiles.
     */
    val allLayouts = listOf(fullRow, halves, thirdsMixed, quads, mixedFive, sixGrid)

    private fun getString(id: Int) = NewResourceUtils.g(id)

    /**
     * Strings are looked up once, when this object is first used, and are then kept.
     */
    val defaultConfig = PlayEntranceConfig().apply {
        // Only index 2 is non-zero; in allLayouts that slot is thirdsMixed, whose variant 1 is a 3
        // by 2 tile beside two stacked 3 by 1 tiles.
        layouts = listOf(0, 0, 1, 0, 0, 0)

        // Each entry sets "def" and "ksa" UI settings without images; only entry 1 has ext, and it
        // lacks a "deeplink" key.
        entrances = mutableListOf(
            PlayEntranceEntry(
                1, getString(R.string.a1j), getString(R.string.a1h), mapOf(
                    "def" to PlayEntranceUiConfig(
                        null,
                        "#BDAE28"
                    ),
                    "ksa" to PlayEntranceUiConfig(null, "#F6CF7B")
                ), mapOf(
                    "ext_name" to getString(R.string.a1k),
                    "ext_desc" to getString(R.string.a1i)
                )
            ),

            PlayEntranceEntry(
                2, getString(R.string.a1g), getString(R.string.a1f), mapOf(
                    "def" to PlayEntranceUiConfig(
                        null,
                        "#D08AFF"
                    ),
                    "ksa" to PlayEntranceUiConfig(null, "#F6CF7B")
                ), null
            ),

            PlayEntranceEntry(
                3, getString(R.string.a1e), getString(R.string.a1d), mapOf(
                    "def" to PlayEntranceUiConfig(
                        null,
                        "#FFB05B"
                    ),
                    "ksa" to PlayEntranceUiConfig(null, "#F6CF7B")
                ), null
            )
        )
    }
}
