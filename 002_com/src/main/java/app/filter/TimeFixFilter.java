/*
 * Applies IMTime.fix to messages that are not offline and whose msgState is not "3", then returns
 * false for every message.
 */
package app.filter;

import androidx.annotation.NonNull;

import com.drarezo.im.api.manager.IMTime;
import com.drarezo.im.api.model.IMMessage;

public class TimeFixFilter  implements MessageFilter{


    @Override
    public boolean accept(@NonNull IMMessage message) {
        if(!message.isOffline()&&!"3".equals(message.getMsgState())) {
            IMTime.fix(message);
        }
        return false;
    }
}
