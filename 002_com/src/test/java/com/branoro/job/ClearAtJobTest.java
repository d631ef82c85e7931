package com.branoro.job;

import static org.junit.Assert.assertEquals;

import androidx.work.ListenableWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClearAtJobTest {

    @Test
    public void retriesWhileNoUserCanLogIn() {
        ListenableWorker.Result result = new ClearAtJob(RuntimeEnvironment.getApplication(), DataEraseJobTest.params()).doWork();

        assertEquals(ListenableWorker.Result.retry(), result);
    }
}
