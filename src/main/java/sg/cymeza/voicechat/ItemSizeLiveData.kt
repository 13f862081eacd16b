package sg.cymeza.voicechat

import android.graphics.Rect
import androidx.lifecycle.MutableLiveData

/** The area the multi-room seat items take on screen; emitted again whenever their size changes. */
class ItemSizeLiveData : MutableLiveData<Rect>()
