// Stand-in for com.andrognito.rxpatternlockview.RxPatternLockView (the RxJava binding of
// PatternLockView; no reachable registry): the completed patterns as a stream.
package com.andrognito.rxpatternlockview;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.rxpatternlockview.events.PatternLockCompleteEvent;

import java.util.List;

import io.reactivex.Observable;

public final class RxPatternLockView {

    private RxPatternLockView() {
    }

    /** Emits each pattern the user completes, until disposed. */
    public static Observable<PatternLockCompleteEvent> patternComplete(PatternLockView view) {
        return Observable.create(emitter -> {
            PatternLockViewListener listener = new PatternLockViewListener() {
                @Override
                public void onStarted() {
                }

                @Override
                public void onProgress(List<PatternLockView.Dot> progressPattern) {
                }

                @Override
                public void onComplete(List<PatternLockView.Dot> pattern) {
                    emitter.onNext(new PatternLockCompleteEvent(pattern));
                }

                @Override
                public void onCleared() {
                }
            };
            view.addPatternLockListener(listener);
            emitter.setCancellable(() -> view.removePatternLockListener(listener));
        });
    }
}
