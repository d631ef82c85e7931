package com.drarezo.appbrand

/*
 * The five mini-app slots: each is its own activity in its own task (see the manifest, action
 * "<package>.AppBrandUI<n>"), so up to five mini-apps stay open side by side; the content provider
 * hands a mini-app a free slot.
 */

class AppBrandUI1 : AppBrandUI()

class AppBrandUI2 : AppBrandUI()

class AppBrandUI3 : AppBrandUI()

class AppBrandUI4 : AppBrandUI()

class AppBrandUI5 : AppBrandUI()
