/*
 * Fills the text view of a fallback content holder with a fixed unknown-type string, whatever
 * message is bound; MessageHolderFactory uses it whenever it cannot build a more specific
 * delegate.
 */
package serviceno.chat.item

import com.drarezo.widget.textview.McLinkTextView
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo

/**
 * Fallback content holder that shows an unknown-type placeholder text.
 */
class UnknownMessageHolder : ServiceViewHolder() {
    override fun bindData(info: ServicePushInfo?, serviceInfo: ServiceInfo?, isShowTime: Boolean) {
        super.bindData(info, serviceInfo, isShowTime)
        val view = itemView.findViewById<McLinkTextView>(R.id.text)
        view?.setText(R.string.sn_chat_un_known_type)
    }
}
