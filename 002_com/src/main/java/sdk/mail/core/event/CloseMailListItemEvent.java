package sdk.mail.core.event;

/** Posted on the event bus when the mail list's open (swiped) items are to close. */
public class CloseMailListItemEvent {
}
