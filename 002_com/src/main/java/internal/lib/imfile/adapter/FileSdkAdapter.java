package internal.lib.imfile.adapter;

import com.drarezo.imfile.api.model.Bucket;
import com.drarezo.imfile.api.request.From;

/**
 * 文件 SDK 向 IM 取账号与存储桶
 */
public interface FileSdkAdapter {
    String getUsername();

    Bucket getBucket(From from);
}
