/*
 * Declares the Retrofit endpoints for pending messages. The list is read as an RxJava Observable,
 * while save and remove each post a raw request body and return a Call that the caller must
 * execute or enqueue.
 */
package com.drarezo.im.api

import com.drarezo.im.api.model.ImBizMessage
import com.drarezo.im.rest.ImResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface TodoClient {

    @get:GET("pending/msg/rel/myList")
    val todoList: Observable<ImResult<List<ImBizMessage>>>

    @POST("pending/msg/rel/save")
    fun addTodo(@Body request: RequestBody): Call<ImResult<String>>

    @POST("pending/msg/rel/remove")
    fun deleteTodo(@Body request: RequestBody): Call<ImResult<String>>

}
