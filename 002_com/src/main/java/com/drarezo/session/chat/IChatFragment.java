package com.drarezo.session.chat;

import androidx.fragment.app.Fragment;

/**
 * A fragment of the chat screen: it reaches the screen's shared state through the {@link ChatEnv}
 * that its host activity implements.
 */
public interface IChatFragment {

    default ChatEnv getChatEnv() {
        return (ChatEnv) ((Fragment) this).getActivity();
    }
}
