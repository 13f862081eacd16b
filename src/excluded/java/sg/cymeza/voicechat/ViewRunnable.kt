/*
 * Runs one of several actions, chosen by kind, on a target object that is cast to the type that
 * kind expects. Kind 3 lays out a HomePlayEntranceView. It loads the entry config from a fetched
 * JSON value when the view has no config or has the default one. It then picks a grid layout by
 * the number of entries, sizes the container and adds one positioned child view per entry. Any
 * kind other than 0 to 3 treats the target as an AudioEngineImpl.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.FrameLayout
import androidx.camera.video.VideoEncoderSession
import sg.dalvadex.live.configv2.ConfigType
import sg.dalvadex.live.home.tab.home.widget.entrance.HomePlayEntranceView
import sg.dalvadex.live.home.tab.home.widget.entrance.PlayEntranceConfig
import sg.dalvadex.live.home.tab.home.widget.entrance.PlayEntranceDefaults
import sg.dalvadex.live.home.tabfun.report.HomeTabPageReporter
import java.util.concurrent.ScheduledFuture

/**
 * Holds the target and kind together until run() is called. If the target is not the type the
 * kind's branch casts to, run() throws ClassCastException.
 */
class ViewRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CameraCallbackHolder.Callback).callback.onCameraAccessPrioritiesChanged()
            // Passing true to cancel lets the task be interrupted if it is already running, not
            // only skipped if it is still pending.
            1 -> (target as ScheduledFuture<*>).cancel(true)
            2 -> (target as VideoEncoderSession).e.y(null)
            3 -> {
                val view = target as HomePlayEntranceView
                view.layoutDirection = 0

                var config = view.config
                // Kotlin == calls equals here. A config is fetched only when there is none or the
                // view still holds the default; any other config already set is reused as is.
                if (config == null || config == PlayEntranceDefaults.defaultConfig) {
                    try {
                        // An exception thrown while fetching or parsing goes to the catch block
                        // below, which stores the default config instead.
                        config = GsonUtils.jsonToBean(
                            PlayEntranceConfig::class.java,
                            CommonConfigFetcher.getValue(
                                ConfigType.HOME_PLAY_ENTRANCE.getValue().toString(),
                                ""
                            )
                        ) as PlayEntranceConfig?
                        if (config == null) {
                            config = PlayEntranceDefaults.defaultConfig
                            view.config = config
                        } else {
                            // Parsed entrances are filtered in place before the config is stored
                            // on the view, so the stored config already holds the filtered list.
                            filterInPlace(config.entrances, PlayEntranceFilter())
                            view.config = config
                        }
                    } catch (ignored: Exception) {
                        config = PlayEntranceDefaults.defaultConfig
                        view.config = config
                    }
                } else {
                    config = view.config
                }
                if (config == null) {
                    return
                }

                // Both base sizes scale with the view's width. For example, a width of 600 with
                // factors of 0.15 and 0.02 gives 90 and 12.
                val defaultIconSize = view.width * view.widthOfWidgetWithoutPadding
                val defaultVerticalSpace = view.width * view.heightOfWidgetWithoutPadding
                // Gives the width of one column unit: six columns separated by five gaps. With a
                // width of 600 and a gap of 12, (600 − 60) / 6 = 90.
                val actualHorizontalSpace = (view.width - 5 * defaultVerticalSpace) / 6.0f
                // The count is capped at the number of layout tables, and that table is chosen by
                // count − 1. A count of zero hides the view and adds no children.
                val itemCount = minOf(config.entrances.size, PlayEntranceDefaults.allLayouts.size)
                if (itemCount == 0) {
                    view.visibility = View.GONE
                    return
                }

                view.visibility = View.VISIBLE
                val layoutSpec = PlayEntranceDefaults.allLayouts[itemCount - 1]
                // The layout option comes from config.layouts at the same index as the count. It
                // is 0 when config.layouts is too short, and the next line also turns an
                // out-of-range option into 0.
                val layoutOption = if (itemCount - 1 < config.layouts.size) {
                    config.layouts[itemCount - 1].toInt()
                } else {
                    0
                }
                val layout = layoutSpec[if (layoutOption >= layoutSpec.size) 0 else layoutOption]
                // The row count is the lowest bottom edge of any cell. For example, cells with top
                // 0 and height 2, and top 2 and height 1, give 3 rows.
                val rowCount = layout.fold(0) { acc, rect -> maxOf(acc, rect.top + rect.height) }
                // The height is rows × icon size plus the gaps between rows. With 3 rows, an icon
                // size of 90 and a gap of 12, that is 270 + 24 = 294. An empty layout gives −gap,
                // which is clamped to 0.
                var containerHeight = ((rowCount - 1) * defaultVerticalSpace + rowCount * defaultIconSize).toInt()
                if (containerHeight < 0) {
                    containerHeight = 0
                }
                ViewUtils2.setViewHeight(containerHeight, view)

                for (index in 0 until itemCount) {
                    val entryData = config.entrances[index]
                    val rect = layout[index]
                    // A cell's position and size come from its grid coordinates. With a column of
                    // 90 and a gap of 12, a cell at left 3 and width 3 gets a margin of 306 and a
                    // width of 2×12 + 3×90 = 294.
                    val marginLeft = (actualHorizontalSpace + defaultVerticalSpace) * rect.left
                    val marginTop = (defaultIconSize + defaultVerticalSpace) * rect.top
                    val widgetWidth = (rect.width - 1) * defaultVerticalSpace + rect.width * actualHorizontalSpace
                    val widgetHeight = (rect.height - 1) * defaultVerticalSpace + rect.height * defaultIconSize
                    // Entry id 1 gets a UserInfoView; every other id gets a PlayEntranceView.
                    val entryView: PlayEntranceView2 = if (entryData.id == 1) {
                        UserInfoView(view.context)
                    } else {
                        PlayEntranceView(view.context)
                    }

                    val textDirection = if (ActivityUtils.isRtl() && ActivityUtils.isRtl()) {
                        View.LAYOUT_DIRECTION_RTL
                    } else {
                        View.LAYOUT_DIRECTION_LTR
                    }
                    entryView.setLayoutDirection(textDirection)
                    // The theme-dependent base value is scaled by the view's width relative to
                    // 670, so the same width ratio gives the same scale.
                    entryView.setScale(
                        ThemeUtils.pickByTheme(24.0f, 18.0f).toFloat() * view.width / 670.0f
                    )
                    entryView.invalidate()
                    entryView.setParentWidth(view.width)
                    entryView.setEntry(entryData)

                    // background image chosen by the cell's width and height
                    val imageIndex = when {
                        // Sizes not listed here fall to index 0, the same index a 3×2 cell gets.
                        rect.width == 3 && rect.height == 2 -> 0
                        rect.width == 2 && rect.height == 1 -> 1
                        rect.width == 3 && rect.height == 1 -> 2
                        rect.width == 6 && rect.height == 1 -> 3
                        rect.width == 3 && rect.height == 3 -> 4
                        else -> 0
                    }
                    entryView.setImgIndex(imageIndex)
                    entryView.setLayoutParams(FrameLayout.LayoutParams(widgetWidth.toInt(), widgetHeight.toInt()))
                    ViewUtils2.setViewPosition(entryView, marginLeft.toInt(), marginTop.toInt(), 0, 0)
                    entryView.setFragment(view.fragment)
                    view.addView(entryView)

                    // Only entry ids 1, 2 and 3 send a home report; other ids add their view
                    // without reporting.
                    val page = when (entryData.id) {
                        1 -> "eye_match"
                        2 -> "daily_mood"
                        3 -> "coffee_chat"
                        else -> null
                    }
                    if (page != null) {
                        HomeTabPageReporter.reportHome("0", page)
                    }
                }
            }
            else -> {
                // This branch is reached for every kind not handled above, not only for one
                // specific value.
                val engine = target as AudioEngineImpl
                val media = engine.yyMedia
                if (media != null) {
                    // The call happens only when yyMedia is non-null; otherwise the branch does
                    // nothing.
                    media.e0(true)
                    engine.sdkState
                }
            }
        }
    }
}
