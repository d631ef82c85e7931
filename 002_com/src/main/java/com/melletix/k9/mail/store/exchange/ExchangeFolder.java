package com.melletix.k9.mail.store.exchange;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.AuthenticationFailedException;
import com.melletix.k9.mail.FetchProfile;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessageRetrievalListener;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.filter.EOLConvertingOutputStream;
import com.melletix.k9.mail.internet.MessageExtractor;
import com.melletix.k9.mail.internet.MimeHeader;
import com.melletix.k9.mail.internet.MimeUtility;
import com.melletix.k9.mail.store.exchange.model.ExAttachment;
import com.melletix.k9.mail.store.exchange.model.ExMessage;
import com.melletix.k9.mail.store.exchange.request.SearchMessageRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class ExchangeFolder extends Folder<ExchangeMessage> {
    public static final String MIN_DATE = "1946-04-12 00:00:00";
    public static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public ExchangeStore        store;

    public String               mName;
    public String               mParent;
    public String               mFolderUrl;
    public String               mFolderId;
    public boolean              mIsOpen        = false;
    public int                  mMessageCount  = 0;
    public int                  mUnreadMessageCount  = 0;

    @Override
    public boolean exists() throws MessagingException {
        return true;
    }

    @Override
    public boolean create(FolderType type) throws MessagingException {
        return true;
    }

    public List<? extends Message> appendExchangeMessages(List<? extends Message> list) throws MessagingException {
        List<ExchangeMessage> message = new ArrayList<ExchangeMessage>(list.size());
        for (Message m : list) {
            try {
                RequestBody rb;
                this.open(0);
                String[] inReplyTo = m.getHeader("In-Reply-To");
                Address[] to = m.getRecipients(Message.RecipientType.TO);
                Address[] cc = m.getRecipients(Message.RecipientType.CC);
                Address[] bcc = m.getRecipients(Message.RecipientType.BCC);
                List<Part> attachments = new ArrayList<Part>();
                List<ExAttachment> exAttachments = null;
                // Handle any message attachments or alternative content.
                MessageExtractor.findViewablesAndAttachments(m, null, attachments);
                if (attachments.size() > 0) {
                    exAttachments = new ArrayList<ExAttachment>(attachments.size());
                    for (int attachmentIter = 0; attachmentIter < attachments.size(); attachmentIter++) {
                        Part part = attachments.get(attachmentIter);
                        ExAttachment attachment = new ExAttachment();
                        String contentType = MimeUtility.unfoldAndDecode(part.getContentType());
                        String fileName = MimeUtility
                                .getHeaderParameter(MimeUtility.unfoldAndDecode(part.getDisposition()), "filename");
                        if (fileName == null) {
                            fileName = MimeUtility.getHeaderParameter(contentType, "name");
                        }
                        if (fileName == null) {
                            fileName = "unknownFileName";
                        }

                        attachment.setName(fileName);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        EOLConvertingOutputStream out = new EOLConvertingOutputStream(new BufferedOutputStream(baos, 1024));
                        part.getBody().writeTo(out);
                        out.flush();
                        attachment.setContent(baos.toString());
                        exAttachments.add(attachment);
                    }
                }
                if (inReplyTo.length > 0 && !m.getFolder().getName().startsWith("Drafts")) {
                    String[] replyType = m.getHeader("Reply_Type");
                    if(TextUtils.equals(replyType[0], MimeHeader.ReplyType.FORWARD.toString())){
                        rb = store.getForwardMailBody(inReplyTo[0], m.getServerExtra(),
                                addressArrayToString(to), addressArrayToString(cc),
                                addressArrayToString(bcc), exAttachments);
                        store.sendRequest(mFolderUrl + "API/Email/forwardMail", "POST", rb, null, true);
                    } else {
                        rb = store.getReplyMailBody(inReplyTo[0], m.getServerExtra(),
                                TextUtils.equals(replyType[0], MimeHeader.ReplyType.REPLY_ALL.toString()),
                                exAttachments);
                        store.sendRequest(mFolderUrl + "API/Email/replyMail", "POST", rb, null, true);
                    }
                } else {
                    rb = store.getSendMessageBody(m.getSubject(), m.getServerExtra(), exAttachments, addressArrayToString(to), addressArrayToString(cc), addressArrayToString(bcc));
                    String path = m.getFolder().getName().startsWith("Drafts") ? "API/Email/saveMail" : "API/Email/sendMail";
                    store.sendRequest(mFolderUrl + path, "POST",  rb, null, true);
                    message.add(new ExchangeMessage(m.getUid(), this));
                }
            } catch (AuthenticationFailedException e) {
                throw e;
            } catch (Exception e) {
                    throw new MessagingException("Unable to append", true, e);
                }
            }
        return message;
        }

    private String addressArrayToString(Address[] address) {
        if (address == null || address.length == 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Address addr : address) {
            stringBuilder.append(addr.getAddress());
            stringBuilder.append(";");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    @Override
    public Map<String, String> appendMessages(List<? extends Message> messages) throws MessagingException {
        appendExchangeMessages(messages);
        return null;
    }

    @Override
    public void delete(boolean recurse) throws MessagingException {
        throw new Error("ExchangeFolder.delete() not implemeneted");
    }

    private void moveOrCopyMessages(final List<? extends Message> messages, final String newFolder,
                                      final boolean isMove) throws MessagingException {
        String[] msgIds = new String[messages.size()];
        int msgIndex = 0;
        for (Message message : messages) {
            msgIds[msgIndex++] = message.getUid();
        }
        ExchangeFolder folder = store.getFolder(newFolder);
        RequestBody rb = store.getMoveOrCopyMessagesBody(msgIds, folder.getFolderId());
        String path = isMove ? "API/Email/moveMessages" : "/API/Email/copyMessages";
        store.sendRequest(mFolderUrl + path, "POST", rb, null, true);
    }

    @Override
    public Map<String, String> copyMessages(List<? extends Message> messages, Folder folder)
            throws MessagingException {
        moveOrCopyMessages(messages, folder.getName(), false);
        return super.copyMessages(messages, folder);
    }

    @Override
    public void delete(List<? extends Message> messages, String trashFolderName) throws MessagingException {
        try {
            moveOrCopyMessages(messages, trashFolderName, true);
        } catch (MessagingException me) {
            me.setPermanentFailure(true);
            throw me;
        }
    }

    @Override
    public void setFlags(Set<Flag> flags, boolean value) throws MessagingException {
        Log.e("k9", "Unimplemented method setFlags(Set<Flag>, boolean) breaks markAllMessagesAsRead and EmptyTrash");
    }

    @Override
    public void setFlags(List<? extends Message> messages, Set<Flag> flags, boolean value) throws MessagingException {
        /*
         * Update the backend store of the flags. If the message is marked deleted
         * we will delete it, otherwise we will mark is read/flagged.
         */
        String[] uids = new String[messages.size()];
        int count = messages.size();
        int uidIndex = 0;

        for (int uidIter = 0; uidIter < count; uidIter++) {
            uids[uidIndex++] = messages.get(uidIter).getUid();
        }
        for (Flag flag : flags) {
            if (flag == Flag.SEEN) {
                markServerMessagesReadOrFlagged(uids,
                        flag,
                        value);
            } else if (flag == Flag.DELETED) {
                deleteMessages(uids);
            } else if (flag == Flag.FLAGGED) {
                markServerMessagesReadOrFlagged(uids,
                        flag,
                        value);
            }
        }
    }

    private void deleteMessages(String[] uids) throws MessagingException {
        RequestBody rb = store.getDeleteMessageBody(uids);
        String path = mFolderUrl + "API/Email/deleteMessages";
        store.sendRequest(path, "POST", rb, null, true);
    }


    private void markServerMessagesReadOrFlagged(String[] uids, Flag flag,
                                                 boolean value) throws MessagingException {
        RequestBody rb;
        String  path ;
        if (flag == Flag.SEEN) {
            path = mFolderUrl + "API/Email/setReadMarks";
            rb = store.getMarkMessagesReadBody(uids, value);
        } else {
            path = mFolderUrl + "API/Email/setFlags";
            rb = store.getMarkMessagesFlaggedBody(uids, value);
        }
        store.sendRequest(path, "POST", rb, null, true);
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public boolean isOpen() {
        return mIsOpen;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ExchangeFolder) {
            return ((ExchangeFolder)o).mName.equals(mName);
        }
        return super.equals(o);
    }

    @Override
    public List<ExchangeMessage> getMessages(int start, int end, Date earliestDate, MessageRetrievalListener<ExchangeMessage> listener)
            throws MessagingException {
        List<ExchangeMessage> operationResults = new ArrayList<ExchangeMessage>();
        int startRemote = mMessageCount - end;
        int endRemote = mMessageCount - start;
        int length = endRemote - startRemote;
        if (startRemote < 0 || length < 0 || endRemote < length) {
            throw new MessagingException(String.format(Locale.US, "Invalid message set %d %d", startRemote, endRemote));
        }
        if (startRemote == 0 && endRemote < 10) {
            endRemote = 10;
        }
        SearchMessageRequest searchMessageRequest = SearchMessageRequest.newBuilder().setFolderId(mFolderId)
                .setPageSize(endRemote - startRemote).setOffset(startRemote).setStart(MIN_DATE).setEnd(FORMAT.format(new Date()))
                .build();
        return doSearch(searchMessageRequest, operationResults, listener);
    }


    private List<ExchangeMessage> doSearch(SearchMessageRequest searchMessageRequest, List<ExchangeMessage> operationResults,
                                           MessageRetrievalListener<ExchangeMessage> listener) throws MessagingException {

        RequestBody requestBody = store.getSearchMessagesBody(searchMessageRequest);
        String uri = mFolderUrl + "API/Email/searchMessage";
        String result = store.sendRequest(uri, "POST", requestBody, null, true);
        Gson gson = new Gson();
        Type collectionType = new TypeToken<List<ExMessage>>() {
        }.getType();
        List<ExMessage> exMessages = gson.fromJson(result, collectionType);
        List<String> itemIds = new ArrayList<String>();
        for (ExMessage exMessage : exMessages) {
            itemIds.add(exMessage.getItemId());
        }
        String[] itemIdArr = itemIds.toArray(new String[0]);
        int total = itemIdArr.length;
        for (int msgIdx = 0; msgIdx < total; ++msgIdx) {
            if (listener != null) {
                listener.messageStarted(itemIdArr[msgIdx], msgIdx, total);
            }
            ExchangeMessage exchangeMessage = new ExchangeMessage(itemIdArr[msgIdx], ExchangeFolder.this);
            try {
                ExMessage exMessage = exMessages.get(msgIdx);
                exchangeMessage.setFlagInternal(Flag.SEEN, exMessage.getIsRead() == 1);
                exchangeMessage.setFlagInternal(Flag.FLAGGED, exMessage.getFlag() == 1);
                exchangeMessage.parse(exMessage);
            }catch (NullPointerException npe){
                Log.v("k9", "Under some weird circumstances, setting the read status when syncing from webdav threw an NPE. Skipping.");
            }
            operationResults.add(exchangeMessage);
            if (listener != null) {
                listener.messageFinished(exchangeMessage, msgIdx, total);
            }
        }
        return operationResults;
    }

    @Override
    public ExchangeMessage getMessage(String uid) throws MessagingException {

        return new ExchangeMessage(uid, this);
    }

    @Override
    public void fetch(List<ExchangeMessage> messages, FetchProfile fp, MessageRetrievalListener<ExchangeMessage> listener)
            throws MessagingException {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        int total = messages.size();
        for (int messageIndex = 0; messageIndex < total; ++messageIndex) {
            ExchangeMessage message = messages.get(messageIndex);
            if (fp.contains(FetchProfile.Item.BODY_SANE) || fp.contains(FetchProfile.Item.BODY)) {
                Gson gson = new Gson();
                if (listener != null) {
                    listener.messageStarted(message.getUid(), messageIndex, total);
                }
                RequestBody requestBody = store.getFetchMessageBody(message.getUid());
                String uri = mFolderUrl + "API/Email/getMessage";
                String result = store.sendRequest(uri, "POST", requestBody, null, true);
                ExMessage exMessage = gson.fromJson(result, ExMessage.class);
                message.parse(exMessage);
            }
            if (listener != null) {
                listener.messageFinished(message, messageIndex, total);
            }
        }
    }

    @Override
    public void fetchPart(Message message, Part part, MessageRetrievalListener<Message> listener) throws MessagingException {

        this.open(0);
        String dispositionString = part.getDisposition();
        dispositionString = MimeUtility.unfoldAndDecode(dispositionString);
        String filename = MimeUtility.getHeaderParameter(dispositionString, "filename");
        String name = MimeUtility.getHeaderParameter(dispositionString, "size");

        int size = 0;
        if (name != null) {
            try{
                size = Integer.parseInt(name);
            } catch (NumberFormatException e){
                size = 0;
            }
        }

        ExAttachment exAttachment = new ExAttachment();
        exAttachment.setName(filename);
        exAttachment.setSize(size);
        exAttachment.setLink(part.getServerExtra());

        part.setBody(new ExAttachmentBody(store, exAttachment, false));
    }

    @Override
    public int getMessageCount() throws MessagingException {
        open(0);
        try {

            RequestBody requestBody = store.getFolderBody(mFolderId);
            String path = mFolderUrl + "API/Email/getFolder";
            String s = store.sendRequest(path, "POST", requestBody, null, true);
            JSONObject jsonObject = new JSONObject(s);
            mMessageCount = jsonObject.getInt("totalCount");
            mUnreadMessageCount = jsonObject.getInt("unreadCount");
        }  catch (AuthenticationFailedException e){
            throw e;
        } catch (Exception e){
            throw new MessagingException("getMessageCount error", e);
        }
        return mMessageCount;
    }

    @Override
    public void open(int mode) throws MessagingException {
        store.getHttpClient();
        mIsOpen = true;
    }

    @Override
    public void close() {
        mMessageCount = 0;
        mUnreadMessageCount = 0;
        mIsOpen = false;
    }

    @Override
    public @Nullable String getParent() {
        return mParent;
    }

    public void setParent(String parent) {
        this.mParent = parent;
    }

    @Override
    public boolean areMoreMessagesAvailable(int indexOfOldestMessage, Date earliestDate) throws IOException,
    MessagingException {
        return indexOfOldestMessage > 1;
    }

    @Override
    public String getUidFromMessageId(Message message) throws MessagingException {
        Log.e("k9","Unimplemented method getUidFromMessageId in ExchangeStore.ExchangeFolder could lead to duplicate messages  " +
                "being uploaded to the Sent folder");
        return null;
    }

    @Override
    public Map<String, String> moveMessages(List<? extends Message> messages, Folder folder) throws MessagingException {
        moveOrCopyMessages(messages, folder.getName(), true);
        return super.moveMessages(messages, folder);
    }

    @Override
    public int getFlaggedMessageCount() throws MessagingException {
        return -1;
    }

    @Override
    public List<ExchangeMessage> search(String queryString, final SearchCondition searchCondition, Set<Flag> requiredFlags,
                                        Set<Flag> forbiddenFlags) throws MessagingException {
        List<ExchangeMessage> operationResults = new ArrayList<ExchangeMessage>();
        SearchMessageRequest.Builder builder = SearchMessageRequest.newBuilder()
                .setFolderId(mFolderId).setPageSize(20).setStart(MIN_DATE).setEnd(FORMAT.format(new Date()));
        if (requiredFlags != null) {
            for (Flag requiredFlag : requiredFlags) {
                switch (requiredFlag){
                    case SEEN:
                        builder.setIsRead(1);
                        break;
                    case FLAGGED:
                        builder.setFlag(1);
                        break;
                }
            }
        }
        if(!TextUtils.isEmpty(queryString)){
            switch (searchCondition) {
                case FROM:
                    builder.setSender(queryString);
                    break;
                case TO:
                    builder.setToRecipients(queryString);
                    break;
                case SUBJECT:
                    builder.setSubject(queryString);
                    break;
                case TEXT:
                    builder.setBody(queryString);
                    break;
                default:
                    builder.setBody(queryString);
            }
        }
        return doSearch(builder.build(), operationResults, null);
    }

    @Override
    public int getUnreadMessageCount() throws MessagingException {
        getMessageCount();
        return mUnreadMessageCount;
    }

    @Override
    public int getUnreadFlaggedMessageCount() throws MessagingException {
        return -1;
    }

    public void setFolderUrl(String url) {
        mFolderUrl = url;
    }

    public void setFolderId(String id) {
        mFolderId = id;
    }

    public String getFolderId() {
        return this.mFolderId;
    }

    public ExchangeStore getStore() {
        return this.store;
    }

    public static String getFolderId(String folderName) {
        if (TextUtils.isEmpty(folderName)) {
            return null;
        }
        if (folderName.contains("\u0005@")){
            return folderName.split("\u0005@")[1];
        }
        return null;
    }

    public ExchangeFolder(ExchangeStore store, String folderName) {
        this.store = store;
        mName  = folderName;
        mFolderId = getFolderId(mName);
    }
}
