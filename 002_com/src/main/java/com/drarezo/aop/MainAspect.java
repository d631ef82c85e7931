package com.drarezo.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the methods marked @IMTransactionSingleThread one at a time on the IM database's
 * transaction thread, and waits for each to finish.
 */
@Aspect
public class MainAspect {
    private static final MainAspect INSTANCE = new MainAspect();

    private volatile Thread transactionThread;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        transactionThread = new Thread(r, "im-transaction");
        transactionThread.setDaemon(true);
        return transactionThread;
    });

    public static MainAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * A call made on the transaction thread itself runs in place; a failure of the method reaches
     * the caller unwrapped.
     */
    @Around("execution(@com.drarezo.im.utils.IMTransactionSingleThread * *(..))")
    public Object weaveIMTransactionSingleThread(ProceedingJoinPoint joinPoint) throws Throwable {
        if (Thread.currentThread() == transactionThread) {
            return joinPoint.proceed();
        }
        try {
            return executor.submit(() -> {
                try {
                    return joinPoint.proceed();
                } catch (Throwable throwable) {
                    throw new ExecutionException(throwable);
                }
            }).get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            throw cause instanceof ExecutionException ? cause.getCause() : cause;
        }
    }
}
