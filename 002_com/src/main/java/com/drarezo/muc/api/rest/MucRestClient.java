package com.drarezo.muc.api.rest;

import com.drarezo.http.result.Result;
import com.drarezo.muc.api.model.IdmInfo;
import com.drarezo.muc.api.model.LoginInfo;
import com.drarezo.muc.api.model.UploadPhotoInfo;
import com.drarezo.muc.api.model.UserDetail;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The user center's REST interface: login, the user's details, single sign-on, signature, photo.
 */
public interface MucRestClient {

    @POST("muc/login")
    Call<Result<LoginInfo>> loginCall(@Body Map<String, String> params);

    @GET("muc/user/info")
    Observable<Result<UserDetail>> userInfo();

    @POST("muc/idm/sso")
    Observable<Result<IdmInfo>> getIDMSingleSignOnInfo(@Body Map<String, String> params);

    @POST("muc/user/signature")
    Observable<Result<Object>> updateSignature(@Body Map<String, String> params);

    @Multipart
    @POST("emp/uploadPhoto")
    Observable<Result<UploadPhotoInfo>> uploadPhoto(@Part MultipartBody.Part file);
}
