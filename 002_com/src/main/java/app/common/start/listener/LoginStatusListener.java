package app.common.start.listener;

import com.drarezo.im.api.listener.StatusListener;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.start.activity.LoginSelectActivity;

/**
 * Hands the IM login's status changes to the login choice screen.
 */
public class LoginStatusListener implements StatusListener {

    private final LoginSelectActivity activity;

    public LoginStatusListener(LoginSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void change(StatusCode statusCode) {
        activity.runOnUiThread(() -> activity.handleLoginStatus(statusCode));
    }
}
