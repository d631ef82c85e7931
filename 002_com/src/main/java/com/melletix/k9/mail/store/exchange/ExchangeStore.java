package com.melletix.k9.mail.store.exchange;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.melletix.k9.mail.AuthenticationFailedException;
import com.melletix.k9.mail.ConnectionSecurity;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.K9MailLib;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.SafeOkHttpClient;
import com.melletix.k9.mail.ServerSettings;
import com.melletix.k9.mail.helper.UrlEncodingHelper;
import com.melletix.k9.mail.store.RemoteStore;
import com.melletix.k9.mail.store.webdav.WebDavStore;
import com.melletix.k9.mail.store.StoreConfig;
import com.melletix.k9.mail.store.exchange.model.ExAttachment;
import com.melletix.k9.mail.store.exchange.model.ExFolder;
import com.melletix.k9.mail.store.exchange.request.DeleteMessageRequest;
import com.melletix.k9.mail.store.exchange.request.FetchMessageRequest;
import com.melletix.k9.mail.store.exchange.request.ForwardMessageRequest;
import com.melletix.k9.mail.store.exchange.request.GetFolderListRequest;
import com.melletix.k9.mail.store.exchange.request.GetFolderRequest;
import com.melletix.k9.mail.store.exchange.request.MarkMessagesReadOrFlaggedRequest;
import com.melletix.k9.mail.store.exchange.request.MoveOrCopyMessagesRequest;
import com.melletix.k9.mail.store.exchange.request.ReplyMessageRequest;
import com.melletix.k9.mail.store.exchange.request.SearchMessageRequest;
import com.melletix.k9.mail.store.exchange.request.SendMessageRequest;
import com.melletix.k9.mail.store.webdav.CookiesManager;
import com.melletix.k9.mail.store.webdav.PersistentCookieStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.log.MLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeStore extends WebDavStore {

    public String mHost;
    public String mPath;
    public int mPort;
    public ConnectionSecurity mConnectionSecurity;
    public String mUsername;
    public String mPassword;

    public String mToken;

    public Gson mGson = new Gson();
    public ExchangeHttpClient mHttpClient = null;

    public Folder mSendFolder = null;

    /**
     * Cache of ExchangeFolder objects per account.
     */
    public Map<String, ExchangeFolder> mFolderList = new HashMap<>();
    public String mUrl;
    public final ExchangeHttpClient.ExchangeHttpClientFactory mHttpClientFactory;

    public static String createUri(ServerSettings server) {
        String userEnc = UrlEncodingHelper.encodeUtf8(server.username);
        String passwordEnc = (server.password != null) ? UrlEncodingHelper
                .encodeUtf8(server.password) : "";

        String scheme;
        switch (server.connectionSecurity) {
            case SSL_TLS_REQUIRED:
                scheme = "exchange+ssl+";
                break;
            case NONE:
            default:
                scheme = "exchange";
                break;
        }

        String userInfo = userEnc + ":" + passwordEnc;

        URI uri;
        try {
            uri = new URI(scheme, userInfo, server.host, server.port, server.path,
                    null, null);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(
                    "Can't create Exchange URI", e);
        }

        return uri.toString();
    }

    public static ExchangeStoreSettings decodeUri(String uri) {
        ConnectionSecurity connectionSecurity;
        String host;
        String path;
        int port;
        String username = null;
        String password = null;
        URI exchangeUri;

        try {
            exchangeUri = new URI(uri);
        } catch (URISyntaxException use) {
            throw new IllegalArgumentException("Invalid Exchange URI", use);
        }

        String scheme = exchangeUri.getScheme();
        if (scheme.equals("exchange")) {
            connectionSecurity = ConnectionSecurity.NONE;
        } else if (scheme.startsWith("exchange+")) {
            connectionSecurity = ConnectionSecurity.SSL_TLS_REQUIRED;
        } else {
            throw new IllegalArgumentException("Unsupported protocol (" + scheme + ")");
        }

        host = exchangeUri.getHost();
        path = exchangeUri.getPath();
        port = exchangeUri.getPort();

        String userInfo = exchangeUri.getUserInfo();
        if (userInfo != null) {
            String[] userInfoParts = userInfo.split(":");
            username = UrlEncodingHelper.decodeUtf8(userInfoParts[0]);

            if (userInfoParts.length > 1) {
                password = UrlEncodingHelper.decodeUtf8(userInfoParts[1]);
            }
        }

        return new ExchangeStoreSettings(host, path, port, connectionSecurity, null, username,
                password, null);
    }

    private List<ExchangeFolder> getChildFolderList(ExFolder ef) throws MessagingException {
        List<ExchangeFolder> list = new ArrayList<>();
        try {
            getHttpClient();
            GetFolderListRequest subrequest = new GetFolderListRequest();
            subrequest.setParentFolderId(ef.getFolderId());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), mGson.toJson(subrequest));
            String response = sendRequest(mUrl + "API/Email/getFolderTree", "POST", requestBody, null, true);

            Type listType = new TypeToken<List<ExFolder>>() {
            }.getType();
            List<ExFolder> folders = new Gson().fromJson(response, listType);

            for (ExFolder folder : folders) {
                String folderKey = folder.getDisplayName() + "\u0005@" + folder.getFolderId();
                ExchangeFolder exFolder = getFolder(folderKey);
                exFolder.setParent(ef.getFolderId());
                list.add(exFolder);
                if (folder.getChildFolderCount() > 0) {
                    list.addAll(getChildFolderList(folder));
                }
            }
        } catch (AuthenticationFailedException e) {
            throw e;
        } catch (Exception e) {
            MLog.e(e);
        }
        return list;
    }

    /**
     * Reads the server settings from the store URI and builds the root URL.
     *
     * @param storeConfig
     *         Account configuration and parameters.
     * @param httpClientFactory
     *         Factory for the HTTP client.
     * @throws MessagingException
     *         if the store URI cannot be decoded.
     */
    public ExchangeStore(StoreConfig storeConfig,
                         ExchangeHttpClient.ExchangeHttpClientFactory httpClientFactory) throws MessagingException {
        super(storeConfig, null);
        mHttpClientFactory = httpClientFactory;
        ServerSettings settings;
        try {
            settings = ExchangeStore.decodeUri(storeConfig.getStoreUri());
        } catch (IllegalArgumentException e) {
            throw new MessagingException("Error while decoding store URI", e);
        }
        mHost = settings.host;
        mPath = settings.path;
        mPort = settings.port;
        mConnectionSecurity = settings.connectionSecurity;
        mUsername = settings.username;
        mPassword = settings.password;
        mUrl = getRoot();
    }

    private String getRoot() {
        String scheme = "http";
        if (mConnectionSecurity == ConnectionSecurity.SSL_TLS_REQUIRED) {
            scheme = "https";
        }

        String root = scheme + "://" + mHost + ":" + mPort;
        if (!TextUtils.isEmpty(mPath)) {
            root += mPath;
        }

        root += "/";
        return root;
    }


    /**
     * Requests an access token from the server. A non-2xx response results in an
     * AuthenticationFailedException.
     *
     * @return true once a token has been obtained
     * @throws MessagingException
     */
    public boolean authenticate() throws MessagingException {
        try {

            Request.Builder builder = new Request.Builder().
                    url(mUrl + "token").
                    post(RequestBody.create(MediaType.parse("text/plain"), String.format("grant_type=password&username=%s&password=%s",
                            encodeFormValue(mUsername), encodeFormValue(mPassword))));

            ExchangeHttpClient httpClient = getHttpClient();
            Response response = httpClient.executeOverride(builder);
            int responseCode = response.code();

            if (responseCode >= 200 && responseCode < 300) {

                String responseBody = response.body().string();
                JSONObject object = new JSONObject(responseBody);
                mToken = object.getString("access_token");

                return true;
            } else {
                throw new AuthenticationFailedException("Error with code " + response.code() + " during request processing: " + response.message());
            }
        } catch (IOException | JSONException e) {
            Log.e("k9", "Error during authentication: " + e + "\nStack: " + ExchangeUtils.processException(e));
            throw new MessagingException("Error during authentication", e);
        }
    }

    private static String encodeFormValue(String value) {
        return (value != null) ? UrlEncodingHelper.encodeUtf8(value) : "";
    }

    @Override
    public void checkSettings() throws MessagingException {
        authenticate();
    }

    public RequestBody getDeleteMessageBody(String messageId[]) {
        DeleteMessageRequest deleteMessageRequest = new DeleteMessageRequest();
        deleteMessageRequest.setItemIds(messageId);
        return RequestBody.create(MediaType.parse("application/json"), mGson.toJson(deleteMessageRequest));
    }

    public RequestBody getFetchMessageBody(String messageId) {
        FetchMessageRequest subRequest = new FetchMessageRequest();
        subRequest.setItemId(messageId);
        return RequestBody.create(MediaType.parse("application/json"), mGson.toJson(subRequest));
    }

    public RequestBody getFolderBody(String id) {
        GetFolderRequest getFolderRequest = new GetFolderRequest();
        getFolderRequest.setFolderId(id);
        return RequestBody.create(MediaType.parse("application/json"), mGson.toJson(getFolderRequest));
    }

    public RequestBody getForwardMailBody(String messageId, String body, String to, String cc, String bcc, List<ExAttachment> attachments) {
        //forward the retrieved message
        ForwardMessageRequest forwardMessageRequest = new ForwardMessageRequest();
        forwardMessageRequest.setItemId(messageId);
        forwardMessageRequest.setBody(body);
        forwardMessageRequest.setToRecipients(to);
        forwardMessageRequest.setCcRecipients(cc);
        forwardMessageRequest.setBccRecipients(bcc);
        forwardMessageRequest.setHasAttachments(attachments != null && attachments.size() > 0 ? 1 : 0);
        forwardMessageRequest.setAttachments(attachments);
        return RequestBody.create(MediaType.parse("application/json"), mGson.toJson(forwardMessageRequest));
    }

    public ExchangeHttpClient getHttpClient() throws MessagingException {
        if (mHttpClient == null) {
            OkHttpClient.Builder builder = SafeOkHttpClient.getOkHttpClientBuilder(K9MailLib.getContext());
            builder.followRedirects(false);
            PersistentCookieStore mCookieStore = new PersistentCookieStore(K9MailLib.getContext());
            builder.cookieJar(new CookiesManager(mCookieStore));
            builder.addInterceptor(new TokenInterceptor(this));
            builder.addNetworkInterceptor(new StethoInterceptor());
            mHttpClient = mHttpClientFactory.create(builder);
        }
        return mHttpClient;
    }

    public RequestBody getMarkMessagesFlaggedBody(String[] ids, boolean flagged) {
        MarkMessagesReadOrFlaggedRequest markMessagesFlaggedRequest = new MarkMessagesReadOrFlaggedRequest();
        markMessagesFlaggedRequest.setItemIds(ids);
        markMessagesFlaggedRequest.setFlag(flagged ? 1 : 0);
        return RequestBody.create(MediaType.parse("application/json"), mGson.toJson(markMessagesFlaggedRequest));
    }

    public RequestBody getMarkMessagesReadBody(String[] ids, boolean read) {
        MarkMessagesReadOrFlaggedRequest markMessagesReadRequest = new MarkMessagesReadOrFlaggedRequest();
        markMessagesReadRequest.setItemIds(ids);
        markMessagesReadRequest.setIsRead(read ? 1 : 0);
        return RequestBody.create(MediaType.parse("application/json"), mGson.toJson(markMessagesReadRequest));
    }

    public RequestBody getMoveOrCopyMessagesBody(String[] ids, String folderId) {
        MoveOrCopyMessagesRequest moveOrCopyMessagesRequest = new MoveOrCopyMessagesRequest();
        moveOrCopyMessagesRequest.setItemIds(ids);
        moveOrCopyMessagesRequest.setFolderId(folderId);
        return RequestBody.create(MediaType.parse("application/json"), mGson.toJson(moveOrCopyMessagesRequest));
    }

    @Override
    public List<? extends Folder> getPersonalNamespaces(boolean forceListAll)
            throws MessagingException {
        List<Folder> folders = new LinkedList<>();
        getHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), "{}");
        String response = sendRequest(mUrl + "API/Email/getFolderTree", "POST", requestBody, null, true);

        Type listType = new TypeToken<List<ExFolder>>() {
        }.getType();
        List<ExFolder> list = new Gson().fromJson(response, listType);
        for (ExFolder ef : list) {
            String folderDisplayName = ef.getDisplayName();
            //Folder key format is DisplayName + "\u0005@" + FolderId.
            String folderKey = folderDisplayName + "\u0005@" + ef.getFolderId();
            if ("INBOX".equalsIgnoreCase(folderDisplayName)) {
                mStoreConfig.setAutoExpandFolderName(folderKey);
                mStoreConfig.setInboxFolderName(folderKey);
            } else if ("Drafts".equalsIgnoreCase(folderDisplayName)) {
                mStoreConfig.setDraftsFolderName(folderKey);
            } else if ("Trash".equalsIgnoreCase(folderDisplayName)) {
                mStoreConfig.setTrashFolderName(folderKey);
            } else if ("Junk E-mail".equalsIgnoreCase(folderDisplayName)) {
                mStoreConfig.setSpamFolderName(folderKey);
            } else if ("Sent Items".equalsIgnoreCase(folderDisplayName)) {
                mStoreConfig.setSentFolderName(folderKey);
            }
            ExchangeFolder exchangeFolder = getFolder(folderKey);
            folders.add(exchangeFolder);
            if (ef.getChildFolderCount() > 0) {
                folders.addAll(getChildFolderList(ef));
            }
        }
        return folders;
    }

    public RequestBody getReplyMailBody(String messageId, String body, boolean replyAll, List<ExAttachment> attachments) {

        ReplyMessageRequest replyMessageRequest = new ReplyMessageRequest();
        replyMessageRequest.setItemId(messageId);
        replyMessageRequest.setBody(body);
        replyMessageRequest.setReplyAll(replyAll ? 1 : 0);
        replyMessageRequest.setHasAttachments(attachments != null && attachments.size() > 0 ? 1 : 0);
        replyMessageRequest.setAttachments(attachments);

        return RequestBody.create(MediaType.parse("application/json"), mGson.toJson(replyMessageRequest));
    }

    public RequestBody getSearchMessagesBody(SearchMessageRequest request) {
        return RequestBody.create(MediaType.parse("application/json"), mGson.toJson(request));
    }

    public RequestBody getSendMessageBody(String subject, String body, List<ExAttachment> attachments, String to, String cc, String bcc) {
        SendMessageRequest sendMessageRequest = new SendMessageRequest();
        sendMessageRequest.setSubject(subject);
        sendMessageRequest.setBody(body);
        sendMessageRequest.setHasAttachments(attachments != null && attachments.size() > 0 ? 1 : 0);
        sendMessageRequest.setAttachments(attachments);
        sendMessageRequest.setToRecipients(to);
        sendMessageRequest.setCcRecipients(cc);
        sendMessageRequest.setBccRecipients(bcc);

        return RequestBody.create(MediaType.parse("application/json"), mGson.toJson(sendMessageRequest));
    }

    @Override
    public boolean isCopyCapable() {
        return true;
    }

    @Override
    public boolean isMoveCapable() {
        return true;
    }

    public Folder getSendSpoolFolder() throws MessagingException {
        if (mSendFolder == null) {
            mSendFolder = getFolder("Sent Items");
        }
        return mSendFolder;
    }

    public String getToken() {
        return mToken;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Sends a request to the targeted server.
     * <p>
     * An authentication challenge results in one attempt to authenticate.
     * <p>
     * If the authentication fails a AuthenticationFailedException is thrown.
     * <p>
     * Other errors result in a MessagingException.
     *
     * @param url
     *         Target URL.
     * @param method
     *         HTTP method of the request.
     * @param body
     *         Body for post operations.
     * @param headers
     *         Any additional headers, or {@code null}.
     * @param retry
     *         Whether authentication may be attempted on a missing or rejected token.
     * @return Response body retrieved from the server, or {@code null} if url or method is {@code null}.
     * @throws MessagingException
     */

    public final String sendRequest(String url, String method, RequestBody body, Map<String, String> headers, boolean retry)
            throws MessagingException {
        if (url == null || method == null) {
            return null;
        }
        ExchangeHttpClient client = getHttpClient();
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            if (body != null) {
                builder.method(method, body);
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
            }
            if (TextUtils.isEmpty(getToken()) && (!retry || !authenticate())) {
                throw new MessagingException("Unable to authenticate in sendRequest().");
            }
            Response response = client.executeOverride(builder);

            int statusCode = response.code();
            if (statusCode == 200) {
                return response.body().string();
            } else if (statusCode == 401) {
                if (!retry) {
                    throw new MessagingException("Invalid token for authentication.");
                }

                // re-authenticate and retry once
                if (authenticate()) {
                    return sendRequest(url, method, body, headers, false);
                } else {
                    throw new MessagingException("Invalid username or password for Basic authentication.");
                }
            } else {
                // bad response
                throw new IOException("Error with code " + statusCode + " during request processing: " + response.message());
            }
        } catch (UnsupportedEncodingException uee) {
            Log.e("k9", "UnsupportedEncodingException: " + uee + "\nTrace: " + ExchangeUtils.processException(uee));
            throw new MessagingException("UnsupportedEncodingException", uee);
        } catch (IOException e) {
            Log.e("k9", "IOException: " + e + "\nTrace: " + ExchangeUtils.processException(e));
            throw new MessagingException("IOException", e);
        }
    }

    @Override
    public ExchangeFolder getFolder(String name) {
        ExchangeFolder folder = mFolderList.get(name);
        if (folder == null) {
            folder = new ExchangeFolder(this, name);
            folder.setFolderUrl(mUrl);
            mFolderList.put(name, folder);
        }
        return folder;
    }
}
