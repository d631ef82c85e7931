package com.drarezo.favorites

/**
 * A screen part that has a select mode: the favorites list adapter (check boxes shown) and the
 * favorites screen (tabs and search bar hidden while items are picked).
 */
interface Selectable {
    fun enableSelect(enable: Boolean)
}
