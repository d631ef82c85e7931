package com.drarezo.start.bean;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.drarezo.log.MLog;

import io.reactivex.Observable;

/**
 * Unlocking with the device's fingerprint: whether it can be used (hardware present, a finger
 * enrolled) and one identification at a time, with a limited number of tries.
 */
public final class FingerprintHelper {

    /** Tries a fingerprint identification allows before it fails. */
    public static final int MAX_AVAILABLE_TIMES = 5;

    private FingerprintHelper() {
    }

    public static Observable<CheckResult> checkIdentify(Context context) {
        return Observable.fromCallable(() -> new CheckResult(FingerprintManagerCompat.from(context.getApplicationContext())));
    }

    /** The app was unlocked with the fingerprint. */
    public static void open() {
        MLog.i("unlocked with the fingerprint");
    }

    public interface IdentifyResult {
        void onStartFailedByDeviceLocked();

        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked);
    }

    public static class CheckResult {
        public final boolean isHardwareEnable;
        public final boolean isRegisteredFingerprint;
        public final Identify identify;

        CheckResult(FingerprintManagerCompat manager) {
            isHardwareEnable = manager.isHardwareDetected();
            isRegisteredFingerprint = isHardwareEnable && manager.hasEnrolledFingerprints();
            identify = new Identify(manager);
        }

        public void startIdentify(IdentifyResult result) {
            identify.start(result);
        }
    }

    /** One identification: runs until a match, a lock-out, the tries are used up or it is cancelled. */
    public static class Identify {
        private final FingerprintManagerCompat manager;
        private CancellationSignal signal;
        private IdentifyResult result;
        private int availableTimes = MAX_AVAILABLE_TIMES;

        Identify(FingerprintManagerCompat manager) {
            this.manager = manager;
        }

        void start(IdentifyResult result) {
            this.result = result;
            availableTimes = MAX_AVAILABLE_TIMES;
            authenticate();
        }

        public void cancelIdentify() {
            if (signal != null) {
                signal.cancel();
                signal = null;
            }
        }

        /** Listens again after a failure, while tries are left. */
        public void resumeIdentify() {
            if (result != null && availableTimes > 0 && signal == null) {
                authenticate();
            }
        }

        private void authenticate() {
            signal = new CancellationSignal();
            try {
                manager.authenticate(null, 0, signal, new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult authResult) {
                        signal = null;
                        result.onSucceed();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        availableTimes--;
                        if (availableTimes > 0) {
                            result.onNotMatch(availableTimes);
                        } else {
                            cancelIdentify();
                            result.onFailed(false);
                        }
                    }

                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        signal = null;
                        // 7 and 9: too many attempts, the sensor is locked out
                        result.onFailed(errMsgId == 7 || errMsgId == 9);
                    }
                }, null);
            } catch (SecurityException e) {
                signal = null;
                result.onStartFailedByDeviceLocked();
            }
        }
    }
}
