package sg.dalvadex.live.home.tab.home

/** The code's other name for [HomeListViewModel]. */
typealias HomeTabViewModel = HomeListViewModel
