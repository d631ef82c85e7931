package com.app.mail.controller;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** Hands the mail's events (MailEvents) to the screens that watch them while they live. */
public final class MailNotifier {
    private static final MailNotifier INSTANCE = new MailNotifier();

    private final Subject<Object> events = PublishSubject.create().toSerialized();

    public static MailNotifier getInstance() {
        return INSTANCE;
    }

    public Observable<Object> getEvents() {
        return events;
    }

    public void post(Object event) {
        events.onNext(event);
    }
}
