/*
 * Callable that clears the extended bubble state of the captured message in the captured chat
 * environment through ChatPopupMenuHelper. It then returns that same message, so the caller gets
 * the message back once its state is cleared.
 */
package app.session.menu;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.session.chat.ChatEnv;
import com.drarezo.session.utils.ChatPopupMenuHelper;

import java.util.concurrent.Callable;

public final class BubbleHideCallable implements Callable {
    public final IMMessage message;
    public final ChatEnv env;

    public BubbleHideCallable(IMMessage iMMessage, ChatEnv chatEnv) {
        this.message = iMMessage;
        this.env = chatEnv;
    }

    @Override
    public final Object call() throws Exception {
        IMMessage message = this.message;
        ChatPopupMenuHelper.ExtBubbleHideAction.clearExtBubbleState(message, this.env);
        return message;
    }
}
