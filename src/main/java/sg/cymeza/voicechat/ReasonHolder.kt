package sg.cymeza.voicechat

import sg.dalvadex.live.impeach.ImpeachReasonData
import sg.dalvadex.live.impeach.ImpeachReportSecondDialog

/** The reason whose sub-reasons a select dialog lists, the dialog listing them and the photos the report may carry. */
class ReasonHolder(
    @JvmField val reason: ImpeachReasonData?,
    @JvmField val secondDialog: ImpeachReportSecondDialog?,
    @JvmField val photos: List<AlbumItem>?
)
