package sg.cymeza.voicechat

/** The pages adapter of a ViewPager, under the name its Kotlin callers use. */
typealias PageAdapter = androidx.viewpager.widget.PagerAdapter
