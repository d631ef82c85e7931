/*
 * Declares the Retrofit calls of the envelope service, each mapped to one relative path and
 * emitted as an RxJava Observable. Every call except getGreetList sends a form-encoded body built
 * from a string map. Callers therefore assemble the parameter names themselves, and the interface
 * fixes only paths and response types. The paths fall into two groups: api/ for greetings, queries
 * and envelope operations, and redpack/ for pay, pay result, split and rob.
 */
package com.branoro.luckymoney.rest;

import com.branoro.luckymoney.model.LMBase;
import com.branoro.luckymoney.model.LMGetRedEnvelopeByJidInfo;
import com.branoro.luckymoney.model.LMGetRedEnvelopeByReceivedIdInfo;
import com.branoro.luckymoney.model.LMGetStatisticalByReceivedIdInfo;
import com.branoro.luckymoney.model.LMGreetInfo;
import com.branoro.luckymoney.model.LMPayResult;
import com.branoro.luckymoney.model.LMRedEnvelopeInfo;
import com.branoro.luckymoney.model.LMSendAgainInfo;
import com.branoro.luckymoney.model.LMSplitRedEnvelopeInfo;
import com.branoro.luckymoney.model.LMSplitResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LMRxRestClient {
    /**
     * Takes no parameters, so Retrofit sends this POST with an empty body.
     */
    @POST("api/greeting/listGreeting")
    Observable<LMGreetInfo> getGreetList();

    @FormUrlEncoded
    @POST("api/queryredenvelope/getRedEnvelope")
    Observable<LMRedEnvelopeInfo> getRedEnvelope(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/queryredenvelope/getRedEnvelopeByJid")
    Observable<LMGetRedEnvelopeByJidInfo> getRedEnvelopeByJid(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/queryredenvelope/getRedEnvelopeByReceivedId")
    Observable<LMGetRedEnvelopeByReceivedIdInfo> getRedEnvelopeByReceivedId(@FieldMap Map<String, String> map);

    /**
     * Both statistics calls share the LMGetStatisticalByReceivedIdInfo response type, so a change
     * to that model affects both.
     */
    @FormUrlEncoded
    @POST("api/queryredenvelope/getRedEnvelopeStatisticalByJid")
    Observable<LMGetStatisticalByReceivedIdInfo> getRedEnvelopeStatisticalByJid(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/queryredenvelope/getRedEnvelopeStatisticalByReceivedId")
    Observable<LMGetStatisticalByReceivedIdInfo> getRedEnvelopeStatisticalByReceivedId(@FieldMap Map<String, String> map);

    /**
     * notifyPayResult and redpackPayResult return only the LMBase fields, with no typed payload.
     */
    @FormUrlEncoded
    @POST("api/redenvelope/payResult")
    Observable<LMBase> notifyPayResult(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/redenvelope/packRedEnvelope")
    Observable<LMRedEnvelopeInfo> packRedEnvelope(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/redenvelope/saveMessage")
    Observable<LMBase> saveMessage(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/redenvelope/splitRedEnvelope")
    Observable<LMSplitRedEnvelopeInfo> splitRedEnvelope(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/redenvelope/sendRedEnvelope")
    Observable<LMSendAgainInfo> sendRedEnvelope(@FieldMap Map<String, String> map);

    //抢红包，老接口
    @Deprecated
    @FormUrlEncoded
    @POST("api/redenvelope/robRedEnvelope")
    Observable<LMBase> robRedEnvelope(@FieldMap Map<String, String> map);

    /**
     * The redpack/ paths carry no api/ prefix, so both groups must resolve against the same base
     * URL.
     */
    @FormUrlEncoded
    @POST("redpack/pay")
    Observable<LMPayResult> redpackPay(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("redpack/payResult")
    Observable<LMBase> redpackPayResult(@FieldMap Map<String, String> map);

    /**
     * Emits LMSplitResult, whose data field carries the nested RobResult.
     */
    @FormUrlEncoded
    @POST("redpack/split")
    Observable<LMSplitResult> redpackSplit(@FieldMap Map<String, String> map);

    /**
     * Not marked deprecated, unlike robRedEnvelope above it; both return LMBase.
     */
    @FormUrlEncoded
    @POST("redpack/rob")
    Observable<LMBase> redpackRob(@FieldMap Map<String, String> map);

}
