package mail.util;

/**
 * The time source of BackoffThrottle, so that its delays can be followed in tests.
 */
public interface Clock {
    Clock SYSTEM = System::currentTimeMillis;

    long now();
}
