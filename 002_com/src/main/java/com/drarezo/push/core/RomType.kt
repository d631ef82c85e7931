/*
 * Lists device ROM families, with OTHER as the remaining case.
 */
package com.drarezo.push.core

enum class RomType {
    MIUI,
    EMUI,
    FLYME,
    OPPO,
    SMARTISAN,
    VIVO,
    QIKU,
    SAMSUNG,
    ZTE,
    HTC,
    OTHER
}
