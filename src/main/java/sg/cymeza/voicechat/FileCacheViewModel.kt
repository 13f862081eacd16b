/*
 * Holds a selected index and page count as LiveData; cacheDir is made once, on first access, by
 * LogSupplier.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import java.io.File

class FileCacheViewModel : BaseViewModel() {
    @JvmField
    val selectedIndex = MutableLiveData<Int>()

    @JvmField
    val pageCount = MutableLiveData<Int>()

    val cacheDir: File by lazy(LogSupplier())
}
