package com.drarezo.imfile.api;

import com.drarezo.imfile.api.request.From;
import com.drarezo.imfile.db.IMFileStateInfo;

import com.drarezo.imfile.api.request.HttpDownloadRequest;
import com.drarezo.imfile.api.request.HttpUploadRequest;

import java.io.File;
import java.util.List;

/**
 * 文件服务 V5：按 fileKey 上传、下载（含缩略图）、取消、复制
 */
public interface IMFileManagerV5 {
    UploadRequestV5Builder uploadV5(From from, String filePath, Object tag);

    DownloadRequestV5Builder downloadV5(From from, String fileKey, String filePath, Object tag);

    void cancel(String requestId);

    void cancelByTag(Object tag);

    void cancelDownload(String fileKey);

    IMFileStateInfo fetchFileInfoByFileKey(String fileKey);

    List<String> copy(List<Integer> bucketIds, List<String> fileKeys, String path);

    boolean copy(List<Integer> bucketIds, List<String> fileKeys, List<String> newKeys);

    DownloadRequestV5Builder downloadV5(From from, String fileKey, Object tag);

    UploadRequestV5Builder uploadV5(From from, File file, Object tag);

    UploadRequestV5Builder uploadVideoV5(From from, File video, File cover, Object tag);

    HttpDownloadRequest getHttpDownloadRequest(From from, String fileKey, String fileName);

    HttpDownloadRequest getHttpDownloadRequest(From from, String fileKey, String fileName, int thumb);

    HttpUploadRequest getHttpUploadRequest(From from, String filePath);

    HttpUploadRequest getHttpUploadRequest(From from, String filePath, boolean thumb);

    String httpDownload(From from, String fileKey, String fileName) throws Exception;

    String httpUpload(From from, String filePath, boolean thumb) throws Exception;
}
