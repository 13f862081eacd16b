/*
 * Models the play flow as one of two states. Idle holds a set of Int player entries, and Playing
 * holds a UiEvent mode together with winner and loser sets. Both states compare by value through
 * hand-written equals, hashCode and toString.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.cymeza.voicechat.UiEvent

sealed interface PkState {
    class Idle(val allPlayers: Set<Int>) : PkState {
        /**
         * The no-argument form uses an empty set, so every Idle() equals any other Idle with no
         * players.
         */
        constructor(): this(setOf())
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Idle) return false

            if (allPlayers != other.allPlayers) return false

            return true
        }

        override fun hashCode(): Int {
            return allPlayers.hashCode()
        }

        override fun toString(): String {
            return "Idle(" +
                    "allPlayers=$allPlayers" +
                    ")"
        }
    }

    /**
     * Each winner is a Pair of Int and Boolean. Set equality compares whole pairs, so the same Int
     * paired with true and with false counts as two distinct entries.
     */
    class Playing(
        val mode: UiEvent, // 当前处于哪个阶段 PK中 || 惩罚中
        val winners: Set<Pair<Int, Boolean>>,
        val losers: Set<Int>
    ) : PkState {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Playing) return false

            if (mode != other.mode) return false
            if (winners != other.winners) return false
            if (losers != other.losers) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines mode, winners and losers with multiplier 31, matching the three fields
            // checked in equals.
            var result = mode.hashCode()
            result = 31 * result + winners.hashCode()
            result = 31 * result + losers.hashCode()
            return result
        }

        override fun toString(): String {
            return "Playing(" +
                    "mode=$mode, " +
                    "winners=$winners, " +
                    "losers=$losers" +
                    ")"
        }


    }
}
