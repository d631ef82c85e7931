package serviceno.chat.item

/**
 * The factory treats absolute values of 100 or more as bubbles, and each received type must stay
 * the negation of its sent type.
 */
object MessageTypes {
    // 主类型
    const val SINGLE = 1
    const val TODO = 3
    const val MULTI = 10
    const val NOTICE = 19
    const val MAIL_NOTIFY = 20

    // left cell
    const val TEXT_LEFT = 11
    const val TEXT_LEFT_ALT = 12
    const val IMAGE_LEFT = 13
    const val MIKA_TLB = 14

    const val SPARE_18 = 18
    const val UNKNOWN = 99

    // bubbles: positive types on the left, negative types on the right
    const val TEXT_SENT = 100
    const val TEXT_RECEIVED = -100
    const val IMAGE_SENT = 101
    const val IMAGE_RECEIVED = -101
    const val CARD_SENT = 102
    const val CARD_RECEIVED = -102
}
