/*
 * Intercepts the default handling of scan results. If the scanned text contains all four markers
 * "mark", "requestID", "tips" and "scan-tip", it opens ScanLoginActivity with that text and closes
 * the top activity. Any other result goes to the original handleDefault.
 */
package com.drarezo.aop;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.drarezo.log.MLog;
import com.branoro.activity.ScanLoginActivity;

import app.eventbus.stack.ActivityStack;
import app.core2.scan.result.ResultHandler;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * 二维码扫描登录拦截
 */
@Aspect
public class ScanLoginAspect {
    private static final ScanLoginAspect INSTANCE = new ScanLoginAspect();
    public static ScanLoginAspect aspectOf() { return INSTANCE; }

    @Around("execution(* com.drarezo.scan.MideaScanCallback.handleDefault(..))")
    public void handleScanResult(ProceedingJoinPoint joinPoint) {
        // The first argument must be a ResultHandler; its result is read as text.
        ResultHandler handler = (ResultHandler) joinPoint.getArgs()[0];
        String scanString = handler.getResult().toString();
        if (!TextUtils.isEmpty(scanString)
                && scanString.contains("mark")
                && scanString.contains("requestID")
                && scanString.contains("tips")
                && scanString.contains("scan-tip")) {
            // If no activity is on the stack, the scan is dropped: nothing opens and the original
            // handler is not called either.
            Activity activity = ActivityStack.getTopActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, ScanLoginActivity.class);
                intent.putExtra("MobileScanResult", scanString);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // The zero transitions and the finish replace the current screen with the login
                // screen without animation.
                activity.overridePendingTransition(0, 0);
                activity.finish();
            }
        } else {
            try {
                // Only non-login results reach the original method; its exceptions are logged, not
                // rethrown.
                joinPoint.proceed();
            } catch (Throwable throwable) {
                MLog.e(throwable);
            }
        }
    }
}
