/*
 * Binds an image chat message by loading its URL with Glide into the item's image view, sized from
 * the screen width. Subclasses choose the URL by overriding getImageUrl. Click and long-click
 * handlers are attached only once the image loads. An HTTP 500 failure shows a not-found drawable
 * and clears them, while other failures fall back to Glide's error drawable.
 */
package serviceno.chat.item

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.drarezo.util.ScreenUtils
import com.branoro.serviceno.R
import com.branoro.serviceno.info.ServiceInfo
import com.branoro.serviceno.info.ServicePushInfo

open class ServiceImageViewHolder : ServiceViewHolder() {

    /**
     * Defaults to the message content as the image URL; subclasses override this when the URL
     * lives elsewhere.
     */
    open fun getImageUrl(message: ServicePushInfo):String?{
        return message.content
    }
    override fun bindData(message:ServicePushInfo?,serviceInfo: ServiceInfo?, isChat: Boolean) {
        super.bindData(message,serviceInfo, isChat)
        // Layouts without an R.id.image view skip loading entirely.
        val imageView = itemView.findViewById<ImageView>(R.id.image)?:return
        val width = ScreenUtils.getScreenWidth(itemView.context)


        // message must be non-null here or the !! throws. The target size is the screen width by
        // 1.2 times that width, so 1080 wide requests 1080x1296.
        Glide.with(itemView.context)
                .load(getImageUrl(message!!))
                .apply(RequestOptions()
                        .placeholder(R.drawable.chat_image_downloading9)
                        .error(R.drawable.chat_image_download_failed9)
                        .override(width,(width*1.2).toInt()))
                .listener(object : RequestListener<Drawable>{
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {

                        // Only the first root cause is checked for an HTTP status.
                        val httpException = (e?.rootCauses?.getOrNull(0)) as? HttpException?

                        httpException?.let {
                            // Returning true tells Glide the failure is handled, so its error
                            // drawable is not applied and the not-found image set here stays.
                            if(httpException.statusCode==500){
                                itemView.findViewById<ImageView>(R.id.image).setOnClickListener(null)
                                itemView.findViewById<ImageView>(R.id.image).setOnLongClickListener(null)
                                itemView.findViewById<ImageView>(R.id.image).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.chat_image_file_not_found));
                                return true
                            }

                        }
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        itemView.findViewById<ImageView>(R.id.image).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                this@ServiceImageViewHolder.onItemClick?.invoke(v,message,null)
                            }
                        })

                        itemView.findViewById<ImageView>(R.id.image).setOnLongClickListener(object :View.OnLongClickListener{
                            override fun onLongClick(v: View?): Boolean {
                                this@ServiceImageViewHolder.onItemLongClick?.invoke(v,message,null)
                                return true
                            }

                        })
                        // Returning false lets Glide place the drawable into the target as usual.
                        return false
                    }
                })
                .into(imageView)

    }
}
