package app.base.mail.event;

/** Posted when the shown message is gone (deleted or moved): its screen closes. */
public class MessageViewCloseEvent {
}
