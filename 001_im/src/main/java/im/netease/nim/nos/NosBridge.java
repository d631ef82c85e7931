/*
 * Bridges the SDK's NosService to a Flutter method channel. Uploads, short-URL lookups and CDN URL
 * conversion run from channel calls, and their results go back as separate channel invocations
 * built with the call's receipt id. Two observers forward transfer status and transfer progress
 * events under the observer module name. postInit fetches the services, registerObserver
 * subscribes both observers, and unInit removes them and clears the fields, so registerObserver
 * must come after postInit.
 */
package im.netease.nim.nos;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.nos.NosServiceObserve;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;
import com.netease.nimlib.sdk.nos.model.NosTransferProgress;

import im.netease.nim.base.Handler;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;

public class NosBridge extends Handler {
    private NosService nosService;
    private NosServiceObserve nosServiceObserve;
    Observer<NosTransferInfo> observer = new Observer<NosTransferInfo>() {
        @Override
        public void onEvent(NosTransferInfo nosTransferInfo) {
            MapBuilder builder = buildArg(observerModuleName());
            // Transfer type and status are sent as ordinal positions, so their numbers follow the
            // enum declaration order rather than any SDK value.
            builder.put("transferType",nosTransferInfo.getTransferType().ordinal());
            builder.put("path",nosTransferInfo.getPath());
            builder.put("size",nosTransferInfo.getSize());
            builder.put("md5",nosTransferInfo.getMd5());
            builder.put("url",nosTransferInfo.getUrl());
            builder.put("extension",nosTransferInfo.getExtension());
            builder.put("status",nosTransferInfo.getStatus().ordinal());
            channel.invokeMethod("observeNosTransferStatus",builder.build());
        }
    };
    Observer<NosTransferProgress> progressObserver = new Observer<NosTransferProgress>() {
        @Override
        public void onEvent(NosTransferProgress nosTransferProgress) {
            MapBuilder builder = buildArg(observerModuleName());
            builder.put("key",nosTransferProgress.getKey());
            // Multiplying by 1.0 makes the division floating-point, so 512 of 2048 transferred is
            // sent as 0.25 rather than being truncated to 0.
            builder.put("progress",nosTransferProgress.getTransferred()*1.0/nosTransferProgress.getTotal());
            channel.invokeMethod("observeNosTransferProgress",builder.build());
        }
    };
    public NosBridge(MethodChannel channel, Context context) {
        super(channel, context);
    }

    @Override
    public void unInit() {
        // Both observers are removed with false, mirroring the two true registrations in
        // registerObserver.
        if(nosServiceObserve != null){
            nosServiceObserve.observeNosTransferStatus(observer,false);
            nosServiceObserve.observeNosTransferProgress(progressObserver,false);
        }
        nosServiceObserve = null;
        nosService = null;
    }

    @Override
    public void postInit() {
        nosService = NIMClient.getService(NosService.class);
        nosServiceObserve = NIMClient.getService(NosServiceObserve.class);
    }

    @Override
    public void registerObserver() {
        nosServiceObserve.observeNosTransferStatus(observer,true);
        nosServiceObserve.observeNosTransferProgress(progressObserver,true);
    }

    @Override
    public void handle(String method, MethodCall call, MethodChannel.Result result) {
        if (TextUtils.isEmpty(method)) {
            return;
        }
        // Method names that match no case fall through without any action.
        switch (method) {
            case "uploadAtScene":
                onUploadAtScene(call);
                break;
            case "getOriginUrlFromShortUrl":
                onGetOriginUrlFromShortUrl(call);
                break;
            case "convertDownloadUrlToCDNUrl":
                onConvertDownloadUrlToCDNUrl(call);
                break;
        }

    }

    private void onConvertDownloadUrlToCDNUrl(MethodCall call) {
        String url = (String) call.argument("url");
        // The conversion returns synchronously, so the reply is sent straight away with whatever
        // URL the service gave.
        String cdn = nosService.convertDownloadUrlToCDNUrl(url);

        MapBuilder builder = buildArg(getReceiptId(call),moduleName());
        builder.put("url",cdn);
        channel.invokeMethod("onConvertDownloadUrlToCDNUrl",builder.build());
    }

    private void onGetOriginUrlFromShortUrl(MethodCall call) {
        // The roomId argument is passed as the service's scene parameter.
        String scene = (String) call.argument("roomId");
        String url = (String) call.argument("shortUrl");
        nosService.getOriginUrlFromShortUrl(scene,url).setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String result, Throwable throwable) {
                MapBuilder builder = buildArg(getReceiptId(call),moduleName());
                builder.put("code",code);
                // The code is always included, but the resolved url only when the code is 200.
                if(code == 200){
                    builder.put("url",result);
                }
                channel.invokeMethod("onGetOriginUrlFromShortUrl",builder.build());
            }
        });

    }

    private void onUploadAtScene(MethodCall call) {
        String path = (String) call.argument("filePath");
        String mimeType = (String) call.argument("mimeType");
        String scene = (String) call.argument("sceneKey");
        // forceUpload is optional: a missing value becomes false instead of throwing on unboxing.
        Boolean enable = (Boolean) call.argument("forceUpload");
        if(enable == null){
            enable = false;
        }
        // One callback serves both upload paths; its reply carries the url only on code 200 and
        // otherwise carries no url.
        RequestCallbackWrapper callback = new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String result, Throwable throwable) {
                MapBuilder builder = buildArg(getReceiptId(call),moduleName());
                if(code == 200){
                    builder.put("url",result);
                }
                channel.invokeMethod("onUploadAtScene",builder.build());
            }
        };
        // An empty or null sceneKey picks the plain upload, which ignores forceUpload; a non-empty
        // one uses the scene upload with the force flag. For example, sceneKey absent with
        // forceUpload true still takes the plain path.
        if(TextUtils.isEmpty(scene)){
            nosService.upload(new File(path),mimeType).setCallback(callback);
        }else{
            nosService.uploadEnableForce(new File(path),mimeType,scene,enable).setCallback(callback);
        }
    }

    @Override
    public String moduleName() {
        return "ResourceService";
    }

    @Override
    public String observerModuleName() {
        return "ResourceObserver";
    }
}
