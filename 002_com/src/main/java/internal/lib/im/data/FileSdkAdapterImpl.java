package internal.lib.im.data;

import com.drarezo.im.api.MIMClient;
import com.drarezo.imfile.api.model.Bucket;
import com.drarezo.imfile.api.request.From;

import internal.lib.imfile.adapter.FileSdkAdapter;

/**
 * 文件 SDK 的 IM 适配：账号取当前 IM 账号，存储桶按业务划分（编号从 1 起，如 IM 为 1），签名盐为账号
 */
public final class FileSdkAdapterImpl implements FileSdkAdapter {
    private static final FileSdkAdapterImpl INSTANCE = new FileSdkAdapterImpl();

    private FileSdkAdapterImpl() {
    }

    public static FileSdkAdapterImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public String getUsername() {
        return MIMClient.getUsername();
    }

    @Override
    public Bucket getBucket(From from) {
        String username = getUsername();
        return new Bucket(String.valueOf(from.ordinal() + 1), from.name().toLowerCase(), username == null ? "" : username);
    }
}
