package com.drarezo.http.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.drarezo.http.error.AccessTokenExpiredException;
import com.drarezo.http.error.McHttpException;

import org.junit.Test;

public class ResultTest {

    private static Result<String> result(int code, String msg, String data) {
        Result<String> result = new Result<>();
        result.setCode(code);
        result.setMsg(msg);
        result.setData(data);
        return result;
    }

    @Test
    public void checkPassesOnlySuccessAndThrowsByCode() throws Exception {
        assertTrue(result(0, null, null).check(true));
        assertFalse(result(200, null, null).check(false));
        try {
            result(60004, "expired", null).check(true);
            fail();
        } catch (AccessTokenExpiredException e) {
            assertEquals(60004, e.getErrorCode());
            assertEquals("expired", e.getMessage());
        }
        try {
            result(500, "boom", "payload").check(true);
            fail();
        } catch (McHttpException e) {
            assertFalse(e instanceof AccessTokenExpiredException);
            assertEquals(500, e.getErrorCode());
            assertSame("payload", e.getData());
        }
    }

    @Test
    public void httpErrorIsNeverSuccess() throws Exception {
        Result<Object> error = Result.httpError("offline");
        assertFalse(error.isSuccess());
        assertFalse(error.check(false));
        assertTrue(result(200, null, null).isSuccess());
    }
}
