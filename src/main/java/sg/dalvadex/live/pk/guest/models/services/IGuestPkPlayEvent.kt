/*
 * Defines the closed set of events that the guest PK play flow sends to its UI: a start-animation
 * signal, score and progress updates, draw and win result dialogs, per-side result icons and
 * toasts. Consumers can match exhaustively on the sealed interface. The two dialog events
 * implement Parcelable by hand. writeToParcel writes each list as a count followed by its items,
 * and the matching creator reads them back in the same order, so both sides must change together.
 * The other classes get value equality from hand-written equals, hashCode and toString over all of
 * their fields.
 */
package sg.dalvadex.live.pk.guest.models.services

import android.os.Parcel
import android.os.Parcelable
import sg.cymeza.voicechat.CommonCharmBean
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.pk.guest.proto.model.GuestTeamPkPlayerInfo
import sg.dalvadex.live.protocol.vs.PkRoomFansInfo

sealed interface IGuestPkPlayEvent {
    /**
     * Carries no payload, and `data object` gives the single instance a readable toString and
     * value-style equality.
     */
    data object StartPkAnim : IGuestPkPlayEvent

    /** Each side's new score and its gain since the last push, with the new total of both sides. */
    data class ShowScoreChange(
        val yellowChange: CommonCharmBean,
        val blueChange: CommonCharmBean,
        val totalCharm: Long
    ) : IGuestPkPlayEvent
    /**
     * Carries both sides' players and contributors, so a draw dialog can show yellow and blue
     * together without choosing a winner.
     */
    data class ShowDrawResultDialog(val yellowPlayers: List<GuestTeamPkPlayerInfo>,
                               val bluePlayers: List<GuestTeamPkPlayerInfo>,
                               val yellowContributors: List<PkRoomFansInfo>,
                               val blueContributors: List<PkRoomFansInfo>) : IGuestPkPlayEvent, Parcelable {

        class DrawResultDialogCreator : Parcelable.Creator<ShowDrawResultDialog> {
            override fun createFromParcel(parcel: Parcel): ShowDrawResultDialog {
                // Reads four length-prefixed lists in write order: yellow players, blue players,
                // yellow contributors, blue contributors. For example, a parcel starting with 2 is
                // followed by two player records before the blue count is read.
                return ShowDrawResultDialog(mutableListOf<GuestTeamPkPlayerInfo>().apply {
                    repeat(parcel.readInt()) {
                        // Player records are written without a class header, so they are rebuilt
                        // straight through the type's CREATOR. Switching the writer to
                        // writeParcelable would misalign every later read.
                        this.add(GuestTeamPkPlayerInfo.CREATOR.createFromParcel(parcel))
                    }
                }, mutableListOf<GuestTeamPkPlayerInfo>().apply {
                    repeat(parcel.readInt()) {
                        this.add(GuestTeamPkPlayerInfo.CREATOR.createFromParcel(parcel))
                    }
                }, mutableListOf<PkRoomFansInfo>().apply {
                    repeat(parcel.readInt()) {
                        // Contributors are read through readParcelable with this class's loader.
                        // `!!` throws if a null entry comes back.
                        this.add(parcel.readParcelable(ShowDrawResultDialog::class.java.classLoader)!!)
                    }
                }, mutableListOf<PkRoomFansInfo>().apply {
                    repeat(parcel.readInt()) {
                        this.add(parcel.readParcelable(ShowDrawResultDialog::class.java.classLoader)!!)
                    }
                })
            }

            /**
             * Returns an all-null array of the requested size, which the framework fills entry by
             * entry.
             */
            override fun newArray(size: Int): Array<ShowDrawResultDialog?> {
                return arrayOfNulls(size)
            }
        }

        companion object
        {
            // @JvmField exposes CREATOR as a plain static field, which is where the Android
            // Parcelable machinery looks for it.
            @JvmField
            val CREATOR: Parcelable.Creator<ShowDrawResultDialog> = DrawResultDialogCreator()
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the size before each list. An empty list produces just a 0, which the
            // reader's repeat(0) skips.
            dest.writeInt(yellowPlayers.size)
            yellowPlayers.forEach {
                // Writes the player inline with no class name, which matches the
                // CREATOR.createFromParcel call on the read side.
                it.writeToParcel(dest, flags)
            }
            dest.writeInt(bluePlayers.size)
            bluePlayers.forEach {
                it.writeToParcel(dest, flags)
            }
            dest.writeInt(yellowContributors.size)
            yellowContributors.forEach {
                // writeParcelable stores the class name before the content, which matches
                // readParcelable on the read side.
                dest.writeParcelable(it, flags)
            }
            dest.writeInt(blueContributors.size)
            blueContributors.forEach {
                dest.writeParcelable(it, flags)
            }
        }
    }

    data class ShowResultDialog(
        val result: Int,
        val resultAnim: String,
        val title: String,
        val showPlayers: List<GuestTeamPkPlayerInfo>,
        val showContributors: List<PkRoomFansInfo>
    ) : IGuestPkPlayEvent, Parcelable {

        class ResultDialogCreator : Parcelable.Creator<ShowResultDialog> {
            override fun createFromParcel(parcel: Parcel): ShowResultDialog {
                // Reads result, resultAnim, title and then the two length-prefixed lists,
                // mirroring the order in writeToParcel exactly.
                return ShowResultDialog(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    mutableListOf<GuestTeamPkPlayerInfo>().apply {
                        repeat(parcel.readInt()) {
                            this.add(GuestTeamPkPlayerInfo.CREATOR.createFromParcel(parcel))
                        }
                    },
                    mutableListOf<PkRoomFansInfo>().apply {
                        repeat(parcel.readInt()) {
                            this.add(parcel.readParcelable(ShowResultDialog::class.java.classLoader)!!)
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<ShowResultDialog?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ShowResultDialog> = ResultDialogCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(result)
            dest.writeString(resultAnim)
            dest.writeString(title)
            dest.writeInt(showPlayers.size)
            showPlayers.forEach {
                it.writeToParcel(dest, flags)
            }
            dest.writeInt(showContributors.size)
            showContributors.forEach {
                dest.writeParcelable(it, flags)
            }
        }
    }

    /**
     * Maps each mic side to an icon string. Two events are equal when their maps hold the same
     * side-to-string entries, whatever the map implementation.
     */
    class ShowResult(
        val resultSideIcon: Map<GuestPkMicSide, String>
    ): IGuestPkPlayEvent {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowResult) return false

            if (resultSideIcon != other.resultSideIcon) return false

            return true
        }

        override fun hashCode(): Int {
            return resultSideIcon.hashCode()
        }

        override fun toString(): String {
            return "ShowResult(" +
                    "resultSideIcon=$resultSideIcon" +
                ")"
        }
    }
    /**
     * Holds the overall charm total, a duration, the ratio before and after the update, and
     * per-side charm details.
     */
    class ProgressChanged(
        val totalCharm: Long,
        val duration: Long,
        val preRatio: Double,
        val curRatio: Double,
        val charmInfo: Map<GuestPkMicSide, CommonCharmBean>
    ) : IGuestPkPlayEvent {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProgressChanged) return false

            if (totalCharm != other.totalCharm) return false
            if (duration != other.duration) return false
            // Uses compareTo rather than `==` on Doubles, so NaN equals NaN and 0.0 differs from
            // -0.0. This stays consistent with the bit-based Double.hashCode used below.
            if (preRatio.compareTo(other.preRatio) != 0) return false
            if (curRatio.compareTo(other.curRatio) != 0) return false
            if (charmInfo != other.charmInfo) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the fields in declaration order with multiplier 31, using the same fields that
            // equals compares.
            var result = totalCharm.hashCode()
            result = 31 * result + duration.hashCode()
            result = 31 * result + preRatio.hashCode()
            result = 31 * result + curRatio.hashCode()
            result = 31 * result + charmInfo.hashCode()
            return result
        }

        override fun toString(): String {
            return "ProgressChanged(" +
                "totalCharm=$totalCharm, " +
                "duration=$duration, " +
                "preRatio=$preRatio, " +
                "curRatio=$curRatio, " +
                "charmInfo=$charmInfo" +
                ")"
        }
    }
    /**
     * Content defaults to null, so ShowToast() can be built without text.
     */
    class ShowToast(
        val content: String? = null
    ) : IGuestPkPlayEvent {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowToast) return false
            if (content != other.content) return false
            return true
        }

        override fun hashCode(): Int {
            // Kotlin's nullable hashCode returns 0 for null, so a toast without content still
            // hashes without throwing.
            return content.hashCode()
        }

        override fun toString(): String {
            return "ShowToast(content=$content)"
        }
    }
}
