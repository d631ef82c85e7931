/*
 * Keeps a process-wide clock offset, taken from the first suitable message timestamp, and adds it
 * to device time. fix() sets offset and hasFixed only once, but notifies every registered
 * TimeListener on each call; currentTimeMillis() and currentIMDate() equal device time until a fix
 * succeeds.
 */
package com.drarezo.im.api.manager;

import com.drarezo.im.api.listener.TimeListener;
import com.drarezo.im.api.model.IMMessage;

import app.eventbus.im.core.util.AppLogger;
import app.im.notice.ListenerRegistry;

import java.util.Date;

public class IMTime {
    /**
     * Message timestamp minus device time in ms: a timestamp of 5000 read at device time 4000
     * gives 1000, so currentTimeMillis() then adds 1000.
     */
    public static long offset;
    public static boolean hasFixed;

    public static long currentTimeMillis() {
        long now = System.currentTimeMillis();
        now += offset;
        return now;
    }

    public static Date currentIMDate() {
        Date date = new Date();
        long time = date.getTime();
        time += offset;
        date.setTime(time);
        return date;
    }

    public static void fix(IMMessage imMessage) {
        if(!hasFixed) {
            try{
                // Compares digit counts: a 10-digit value checked against a 13-digit clock fails
                // and leaves hasFixed false, so a later message can try again.
                String origin = String.valueOf(imMessage.getTimestamp());
                // only trust server timestamps in milliseconds
                if(origin.length() == String.valueOf(System.currentTimeMillis()).length()){
                    offset = imMessage.getTimestamp() - System.currentTimeMillis();
                    AppLogger.get().i("offset="+offset+" ms");
                    hasFixed = true;
                }
            }catch (Exception ex){
                AppLogger.get().e(ex);
            }
        }
        // Runs whether or not a fix happened, iterating a snapshot of the registered listeners.
        ListenerRegistry.get().getListeners(TimeListener.class).snapshot().forEach(listener -> listener.fix(hasFixed, offset));
    }

    public static long getOffset() {
        return offset;
    }

    public static boolean isFixed() {
        return hasFixed;
    }
}
