/*
 * Logging out only reinitializes the shared TokenHelper instance.
 */
package app.eventbus

import androidx.fragment.app.FragmentActivity
import com.drarezo.TokenHelper

object SessionHelper{

    fun logout(activity: FragmentActivity){
        TokenHelper.instance.init()
    }

    fun release(){
    }


}
