/*
 * Handles taps on a two-item menu on a user's personal page, picking the action by index. Index 0
 * logs event 12 and opens an unblock confirmation dialog showing the user's nickname. Index 1 logs
 * event 13 and opens a report dialog. That dialog is seeded with the user's visible album photos,
 * name, voice intro, signature and eye pictures, and gets a submit listener. Both paths read the
 * user through the component's support and follow view models, and the uid falls back to 0 when no
 * user info is loaded.
 */
package sg.cymeza.voicechat

import java.util.ArrayList
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.blacklist.BlacklistDialogs
import sg.dalvadex.live.impeach.ImpeachReportNewDialog
import sg.dalvadex.live.personal.primary.PersonReport
import sg.dalvadex.live.personal.primary.components.PersonalNewBlockComponent

class PersonalBlockClickListener(
    private val component: PersonalNewBlockComponent,
) : ActionListener {

    /**
     * Only indexes 0 and 1 do anything; any other value is ignored.
     */
    override fun onItemClick(i: Int, itemInfo: TextFlag) {
        val accountManager = component
        when (i) {
            0 -> {
                // Event 12 is logged before the dialog, so it is recorded even when no activity is
                // available to show it.
                PersonReport.report(
                    12,
                    accountManager.getSupport().getViewModel().getUserInfoStruct()?.let { it.getUid() } ?: 0,
                    1,
                    accountManager.getSupport().getViewModel().getEnterFrom()
                )
                // The dialog appears only while the component has an activity. A missing person
                // data value or nickname is passed as "".
                accountManager.getActivity2()?.let { activity ->
                    val userName = ((accountManager.getFollowViewModel().getPersonData().value as PersonUserData?)?.nickName) ?: ""
                    // The callback holds the component, so it can act on the page once the user
                    // confirms the unblock.
                    BlacklistDialogs.showUnblockDialog(
                        activity, userName, UnblockCallback(
                            accountManager, 5
                        )
                    )
                }
            }
            1 -> {
                PersonReport.report(
                    13,
                    accountManager.getSupport().getViewModel().getUserInfoStruct()?.let { it.getUid() } ?: 0,
                    1,
                    accountManager.getSupport().getViewModel().getEnterFrom()
                )
                // This user info drives the uid, name, voice intro, signature and eye pictures
                // given to the dialog and to the submit listener.
                val personalInfoViewModel = accountManager.getFollowViewModel().getUserInfo().value as UserInfoStruct?
                var album = AlbumPhotoParser.buildAlbumList(
                    accountManager.getFollowViewModel().getUserInfo().value as UserInfoStruct?
                )
                // Drops every photo whose hidden flag is set and copies the rest into a new
                // ArrayList. A null album stays null, and the dialog receives null in that case.
                album = album?.let { current -> current.filterTo(ArrayList()) { !it.hidden } }
                // createReportDialog can yield null, for example with no fragment manager; then no
                // listeners are set.
                ImpeachReportNewDialog.sharedHelper
                    .createReportDialog(
                        accountManager.getActivity2()?.supportFragmentManager,
                        personalInfoViewModel?.let { it.getUid() } ?: 0,
                        (personalInfoViewModel?.let { it.name } ?: ""),
                        5,
                        4,
                        album,
                        null,
                        ImpeachReasonFilter(
                            (personalInfoViewModel?.let { it.voiceIntro } ?: ""),
                            (personalInfoViewModel?.let { it.signature } ?: ""),
                            EyeMatchHelper.parseEyePics(personalInfoViewModel?.let { it.eyePics }).first
                        )
                    )?.let {
                        // The listener gets the same filtered album and user info as the dialog,
                        // so the submission matches what was shown.
                        it.submitListener = PersonalBlockSelectListener(album, accountManager, personalInfoViewModel)
                        // The reason listener is cleared, so only submission is handled.
                        it.reasonListener = null
                    }
            }
        }
    }
}
