package com.yy.iheima.startupoptimize.v2

/** The proxy list that replaces WindowManagerGlobal.mRoots. */
typealias ViewRootProxy = ViewRootProxyList

fun ViewRootProxy(roots: Collection<*>): ViewRootProxyList = ViewRootProxyList(roots.filterNotNull())
