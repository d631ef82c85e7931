/*
 * Holds one speech-recognition response as Gson maps it from JSON, with each snake_case key bound
 * to a field by its SerializedName annotation; the getters and setters only read and write those
 * public fields, and isSuccess turns the numeric return code into a pass or fail check.
 */
package app.asr;

import com.google.gson.annotations.SerializedName;

public class AsrResult {
    @SerializedName("audio_duration")
    public String audioDuration;
    @SerializedName("result")
    public String[] result;
    @SerializedName("result_debug")
    public String[] resultDebug;
    @SerializedName("ret_code")
    public int retCode;
    @SerializedName("ret_msg")
    public String retMsg;
    @SerializedName("sn")
    public String sn;

    public String getAudioDuration() {
        return audioDuration;
    }

    public String[] getResult() {
        return result;
    }

    public String[] getResultDebug() {
        return resultDebug;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getSn() {
        return sn;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setResult(String[] result) {
        this.result = result;
    }

    public void setResultDebug(String[] resultDebug) {
        this.resultDebug = resultDebug;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Only a retCode of exactly 1 counts as success; any other value fails, including the int
     * default 0 left when the key is absent from the JSON.
     */
    public boolean isSuccess(){
        return retCode == 1;
    }
}
