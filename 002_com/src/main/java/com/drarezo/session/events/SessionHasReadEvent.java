/*
 * Carries an IMSession, plus a checkNetwork flag that can be changed after construction, as the
 * payload of a has-read event.
 */
package com.drarezo.session.events;

import com.drarezo.im.api.model.IMSession;

public class SessionHasReadEvent {

    public IMSession session;
    public boolean checkNetwork;


    public IMSession getSession() {
        return session;
    }

    public boolean isCheckNetwork() {
        return checkNetwork;
    }

    public void setCheckNetwork(boolean checkNetwork) {
        this.checkNetwork = checkNetwork;
    }

    public SessionHasReadEvent() {
    }

    /**
     * This constructor leaves checkNetwork at false until setCheckNetwork is called.
     */
    public SessionHasReadEvent(IMSession session) {
        this.session = session;

    }
}
