/*
 * Extends FragmentStatePagerAdapter to keep a list of attached fragments indexed by position,
 * filled by instantiateItem and cleared slot by slot by destroyItem.
 */
package sg.cymeza.voicechat

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

abstract class FragmentStatePagerAdapterBase(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    val fragments: java.util.ArrayList<Fragment?> = java.util.ArrayList<Fragment?>()
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // Pads with nulls so the list index matches the pager position; a first item at position 3
        // grows the list to size four, with slots 0 to 2 null.
        while (fragments.size <= position) {
            fragments.add(null)
        }
        fragments[position] = fragment
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Failures, including a position past the list's end, are reported when
        // CrashReportConfig.isEnabled and logged, not rethrown; the slot stays set if
        // super.destroyItem throws.
        try {
            super.destroyItem(container, position, obj)
            fragments[position] = null
        } catch (e: Exception) {
            val throwable = Throwable("java.lang.IndexOutOfBoundsException for AbstractFragmentStatePagerAdapter:$e")
            if (CrashReportConfig.isEnabled) {
                CrashSdkWrapper.instance.postCaughtException(throwable, null)
            }
            AppLogger.info("AbstractFragmentStatePagerAdapter", "destroyItem error :$e")
        }
    }
}
