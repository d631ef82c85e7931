package com.branoro.mika.rest;

import com.branoro.mika.rest.result.MikaScene;
import com.drarezo.http.result.Result;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

/** The assistant's REST API on the service-number server. */
public interface MikaClient {
    /** The scenes the assistant can run, each with how it is invoked. */
    @GET("mika/scene/list")
    Observable<Result<List<MikaScene>>> sceneList();
}
