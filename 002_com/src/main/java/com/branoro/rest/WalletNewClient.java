package com.branoro.rest;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The wallet servers' REST interface (WalletNewBean): the MAP host signs a digest with the app's
 * RSA key; the wallet host hands out tokens for signed requests; the new wallet opens a session.
 */
public interface WalletNewClient {

    @POST("wallet/rsa/sign")
    Call<RSAResult> getRSAData(@Query("data") String md5);

    @FormUrlEncoded
    @POST("auth/token.htm")
    Call<TokenResult> getToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("redPacket/token.htm")
    Call<TokenResult> getNewRedPacketToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("wallet/token.htm")
    Call<TokenResult> getNewWalletToken(@FieldMap Map<String, String> params);

    @POST("wallet/req")
    Observable<ReqResult> req(@Body Map<String, Object> body);

    /** The signature, in msg. */
    class RSAResult {
        public String msg;

        public String getMsg() {
            return msg;
        }
    }

    /** A token, or why there is none (result_code, result_msg). */
    class TokenResult {
        public String token;
        public String result_code;
        public String result_msg;

        public String getToken() {
            return token;
        }

        public String getResult_code() {
            return result_code;
        }

        public String getResult_msg() {
            return result_msg;
        }
    }

    /** The wallet page to open: its url and the parameters to post to it. */
    class ReqResult {
        public Data data;

        public static class Data {
            public String url;
            public String param;
        }
    }
}
