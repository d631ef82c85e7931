/*
 * Resolves an IM message and turns it into an InputStream for Glide: the message comes from the
 * MSG option first, then from the message store by the URI's mid, then by its numeric id. A
 * rich-text message is cloned and narrowed to a single image element, whose mid and body replace
 * the message's own. The stream is then one of three things: the file-state name as text when
 * only_state is set, the file at the local path recorded in the message's local extension, or a
 * download stream from Transfer. loadData fills the stream, downloadTask and message fields, and
 * cleanup and cancel later release the stream and task it left there.
 */
package com.branoro.glide.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.log.MLog;
import com.branoro.transfer.DownloadTask;
import com.branoro.transfer.Transfer;

import app.eventbus.im.api.manager.MessageStore;
import app.filetransfer.FileStateHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class IMUriFetcher implements DataFetcher<InputStream> {
    public static final String PARAM_MID = "mid";
    public static final String PARAM_ID = "id";
    public static final String PARAM_THUM = "thum";
    public static final String PARAM_INDEX = "index";
    public static final String PARAM_FILE_KEY = "file_key";
    public static final String PARAM_TASK_ID = "taskid";
    public static final String PARAM_ONLY_STATE = "only_state";

    public final Uri uri;
    public final Options options;
    public InputStream stream;
    public DownloadTask downloadTask;
    public IMMessage message;

    public static final String IMAGE_TYPE = "image";
    public static final String VIDEO_TYPE = "video";
    public static final String AUDIO_TYPE = "audio";
    public static final String FILE_TYPE = "file";
    public static final String PARAM_RAW = "raw";

    public IMUriFetcher(@NonNull Context context, @NonNull Uri uri, @NonNull Options options) {
        this.uri = uri;
        this.options = options;
    }

    /**
     * The URI's thum parameter wins over the THUM option, and any missing or unparsable value
     * gives 0. For example, "?thum=2" gives 2, "?thum=abc" gives 0, and no parameter with THUM
     * unset also gives 0.
     */
    private int getThumbnail() {
        String uriThum = uri.getQueryParameter(PARAM_THUM);
        if (TextUtils.isEmpty(uriThum)) {
            Integer thum = 0;
            if (options != null) {
                thum = options.get(IMUriLoader.THUM);
                if (thum == null) {
                    thum = 0;
                }
            }
            return thum;
        }
        try {
            return Integer.parseInt(uriThum);
        } catch (Exception e) {
            // no op
        }
        return 0;
    }

    /**
     * This is only a substring test on the raw local-extension text. loadData parses the JSON and
     * checks that the file exists before it opens anything, so a true result can still end in a
     * download.
     */
    private boolean hasLocalFile(IMMessage msg) {
        if (uri.getBooleanQueryParameter(PARAM_ONLY_STATE, false)) {
            return false;
        }
        if (msg.getMsgLocalExt() != null) {
            if (msg.getMsgLocalExt().contains("extra_file_path")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadData(@NonNull Priority priority, @SuppressWarnings("NullableProblems") @NonNull DataCallback<? super InputStream> callback) {
        try {
            String idStr = uri.getQueryParameter(PARAM_ID);
            String mid = uri.getQueryParameter(PARAM_MID);
            // The mid lookup is tried before the numeric id, so when both are present the id is
            // used only if the mid finds nothing.
            message = options.get(IMUriLoader.MSG);
            if (message == null && !TextUtils.isEmpty(mid)) {
                message = MessageStore.getInstance().queryByMid(mid);
            }
            // An id of "0" counts as absent. A non-numeric id makes parseInt throw, and the catch
            // block reports that as a failed load.
            if (message == null && !TextUtils.isEmpty(idStr) && !"0".equals(idStr)) {
                message = MessageStore.getInstance().queryById(Integer.parseInt(idStr));
            }
            if (message == null) {
                // Throwing here, rather than returning, routes the failure through the catch block
                // to onLoadFailed.
                throw new IllegalArgumentException("Message can not be null." + "Uri:" + uri.toString());
            }
            if (message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
                ElementRichText ele = (ElementRichText) options.get(IMUriLoader.ELEMENT);
                if (ele != null) {
                    // The clone is edited instead of the instance taken from the options or the
                    // store. The mid gets "#" plus the element's id when its index is -1,
                    // otherwise "#" plus the index, so mid "abc" with index 3 becomes "abc#3".
                    message = message.clone();
                    if (ele.getIndex() == -1) {
                        message.setMid(message.getMid() + "#" + ele.getId());
                    } else {
                        message.setMid(message.getMid() + "#" + ele.getIndex());
                    }
                    message.setBody(ele.toString());
                } else {
                    // Without an element option, the body elements are scanned for the first image
                    // whose non-empty file key or task id equals the URI's file_key or taskid. If
                    // nothing matches, the mid and body stay unchanged.
                    message = message.clone();
                    message.serial();
                    List<ElementRichText> elementRichTexts = (List<ElementRichText>) message.getBodyElement();
                    if (elementRichTexts != null) {
                        String fileKey = uri.getQueryParameter(PARAM_FILE_KEY);
                        String taskId = uri.getQueryParameter(PARAM_TASK_ID);
                        for (int i = 0; i < elementRichTexts.size(); i++) {
                            ElementRichText elementRichText = elementRichTexts.get(i);
                            if ("image".equals(elementRichText.getType())) {
                                if ((!TextUtils.isEmpty(elementRichText.getFileKey()) && TextUtils.equals(elementRichText.getFileKey(), fileKey)) || (!TextUtils.isEmpty(elementRichText.getTaskId()) && TextUtils.equals(elementRichText.getTaskId(), taskId))) {
                                    message = message.clone();
                                    if (elementRichText.getIndex() == -1) {
                                        message.setMid(message.getMid() + "#" + elementRichText.getId());
                                    } else {
                                        message.setMid(message.getMid() + "#" + elementRichText.getIndex());
                                    }
                                    message.setBody(IMMessage.getGson().toJson(elementRichText));
                                    break;
                                }
                            }
                        }
                    }
                }
                // Both rich-text paths reach this line, so FileStateHelper and Transfer always
                // receive an image-subtype message, even when no element matched.
                message.setSubType(MessageType.SubType.MESSAGE_CHAT_IMAGE.getValue());
            }
            if (uri.getBooleanQueryParameter(PARAM_ONLY_STATE, false)) {
                // Only the enum name of the file state is returned, as UTF-8 text, and no download
                // task is created.
                callback.onDataReady(IOUtils.toInputStream(FileStateHelper.getFileState(message).name(), "UTF-8"));
                return;
            }
            if (hasLocalFile(message)) {
                //有本地图片路径，直接读取本地文件
                TypeToken<Map<String, String>> typeToken = new TypeToken<Map<String, String>>() {
                };
                // If the map, the path or the file is missing, stream stays null and the download
                // branch below runs instead.
                Map<String, String> map = new Gson().fromJson(message.getMsgLocalExt(), typeToken.getType());
                if (map != null) {
                    String filePath = map.get("extra_file_path");
                    if (!TextUtils.isEmpty(filePath)) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            stream = new FileInputStream(file);
                        }
                    }
                }
            }
            if (stream == null) {
                // The thumbnail level from getThumbnail is passed to the download, and the task is
                // kept so that cancel can stop it.
                downloadTask = Transfer.createDownloadTask(message, null, getThumbnail());
                stream = downloadTask.inputStream();
            }
            callback.onDataReady(stream);
        } catch (Exception e) {
            // message may still be null here if the failure happened before the lookups finished.
            MLog.i(message);
            MLog.i(e);
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        // Nulling the stream in finally means a second call does nothing, even when close threw.
        // downloadTask is not touched here.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                MLog.e(e);
            } finally {
                stream = null;
            }
        }
    }

    @Override
    public void cancel() {
        // The stream is closed before the task is cancelled. Any exception from cancelling the
        // task is printed and swallowed.
        cleanup();
        if (downloadTask != null) {
            try {
                downloadTask.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
