/*
 * Pages search results into three tabs: all, users and rooms. Each tab fragment gets the shared
 * arguments and is marked for lazy loading.
 */
package sg.cymeza.voicechat

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.yy.iheima.tab.LazyLoaderFragment

import sg.dalvadex.live.search.fragment.SearchResultAllFragment
import sg.dalvadex.live.search.fragment.SearchResultRoomFragment
import sg.dalvadex.live.search.fragment.SearchResultUserFragment

class SearchResultPagerAdapter(fragmentManager: FragmentManager, private val args: Bundle?) : FragmentStatePagerAdapterBase(fragmentManager) {

   /**
    * Tries NewResourceUtils for each title and falls back to ResourceUtils if it throws. The map's
    * size of 3 also sets the page count.
    */
   private val titles = mapOf(
      ALL to try { NewResourceUtils.getString(R.string.a5p) } catch (e: Exception) { ResourceUtils.getString(R.string.a5p) },
      USER to try { NewResourceUtils.getString(R.string.a5r) } catch (e: Exception) { ResourceUtils.getString(R.string.a5r) },
      GROUP to try { NewResourceUtils.getString(R.string.a5q) } catch (e: Exception) { ResourceUtils.getString(R.string.a5q) },
   )

   override fun getItem(position: Int): Fragment = when (position) {
      ALL -> SearchResultAllFragment()
      USER -> SearchResultUserFragment()
      GROUP -> SearchResultRoomFragment()
      else -> SearchResultAllFragment()
   }.also {
      // With null args the fragment's arguments are left unset.
      if (args != null) {
         it.arguments = args
      }
      LazyLoaderFragment.markLazyLoad(it)
   }

   override fun getPageTitle(position: Int): CharSequence? = titles[position]
   override fun getCount(): Int = titles.size
   companion object {
      const val ALL = 0
      const val USER = 1
      const val GROUP = 2
   }
}
