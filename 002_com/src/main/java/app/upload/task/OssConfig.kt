package app.upload.task

/**
 * Object storage settings; Transfer.initOss fills them from the stored "oss_config".
 */
class OssConfig {
    /** trans_url: where file parts are sent */
    var apiEndpoint: String = ""

    /** rest_url: the REST API and downloads */
    var ossEndpoint: String = ""

    /** oss_appkey: signs the certification request */
    var secretKey: String = ""

    /** oss_appId */
    var accessKey: String = ""

    /** oss_bucket */
    var bucket: String = ""
}
