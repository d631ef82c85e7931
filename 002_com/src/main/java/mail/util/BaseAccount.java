package mail.util;

/**
 * What listeners may know of an account without its settings.
 */
public interface BaseAccount {
    String getUuid();

    String getEmail();
}
