package com.branoro.web.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branoro.web.IBinderPool;
import com.branoro.web.IFileTransfer;
import com.branoro.web.WebService;
import com.drarezo.plugin.IPluginCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A web page uploads files through the web service and hears how each went. */
@RunWith(RobolectricTestRunner.class)
public class IFileTransferImplTest {
    private final List<String> answers = new ArrayList<>();
    private final IPluginCallback callback = new IPluginCallback.Stub() {
        @Override
        public void onSuccess(String jsonResult) {
            answers.add("ok " + jsonResult);
        }

        @Override
        public void onError(String errMessage) {
            answers.add("error " + errMessage);
        }
    };

    private IFileTransfer transfer() throws Exception {
        WebService service = Robolectric.buildService(WebService.class).create().get();
        IBinderPool pool = IBinderPool.Stub.asInterface(service.onBind(null));
        return IFileTransfer.Stub.asInterface(pool.queryBinder(IFileTransfer.class.getName()));
    }

    private void awaitAnswers(int count) throws InterruptedException {
        for (int i = 0; i < 100 && answers.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFileGoesUpAndThePageGetsTheServersAnswerAndItsState() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"fid\":\"f1\"}"));
        server.start();
        File file = File.createTempFile("report", ".txt");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        IFileTransfer transfer = transfer();
        Map<String, String> params = new HashMap<>();
        params.put("file://" + file.getPath(), "attachment");

        transfer.upload(server.url("/upload").toString(), params, callback);
        awaitAnswers(1);

        RecordedRequest request = server.takeRequest();
        assertTrue(request.getBody().readUtf8().contains("name=\"attachment\"; filename=\"" + file.getName() + "\""));
        JSONObject answer = new JSONObject(answers.get(0).substring(3));
        assertEquals("{\"fid\":\"f1\"}", answer.getString("callback"));
        assertEquals("file://" + file.getPath(), answer.getString("file"));
        transfer.query(callback);
        JSONObject state = new JSONArray(answers.get(1).substring(3)).getJSONObject(0);
        assertEquals("finish", state.getString("state"));
        assertEquals("100%", state.getString("process"));
        server.shutdown();
    }

    @Test
    public void aMissingFileOrAServerErrorIsTold() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(500).setBody("full"));
        server.start();
        File file = File.createTempFile("report", ".txt");
        IFileTransfer transfer = transfer();
        Map<String, String> params = new HashMap<>();
        params.put("/nowhere/a.txt", "attachment");
        params.put(file.getPath(), "attachment");

        transfer.upload(server.url("/upload").toString(), params, callback);
        awaitAnswers(2);

        Map<String, String> errors = new HashMap<>();
        for (String answer : answers) {
            JSONObject error = new JSONObject(answer.substring("error ".length()));
            errors.put(error.getString("file"), error.getString("error"));
        }
        assertEquals("文件不存在!", errors.get("/nowhere/a.txt"));
        assertEquals("full", errors.get(file.getPath()));
        server.shutdown();
    }
}
