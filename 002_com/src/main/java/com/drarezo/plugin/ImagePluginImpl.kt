/*
 * Lets JavaScript callers pick images through a headless fragment. selectImage asks for storage
 * permission, records the callback, stores the picker options in the fragment arguments and
 * launches the picker. onActivityResult then reads the chosen URIs. Depending on the
 * original-image flag and the stored data type, it returns them as they are, returns Base64 of the
 * original files, or passes them to compress. The callback field and the arguments bundle are the
 * state shared between launching the picker and handling its result.
 */
package com.drarezo.plugin

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.eventbus.common.util.file.FilePathHelper
import app.eventbus.callback.JsCallbackAdapter
import com.drarezo.matisse.Matisse
import com.drarezo.util.ConvertUtils
import com.branoro.web.WebAidlManger
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import top.zibin.luban.Luban

/**
 * Fragment with no view, added without a container, that hosts permission requests and receives
 * the picker's activity result.
 */
class ImagePluginImpl : PluginFragment() {

    companion object {

        @JvmStatic
        fun obtain(manager: FragmentManager): ImagePluginImpl {
            // Reuses the fragment already registered under TAG, so repeated calls share one
            // instance and one stored callback. A new instance is committed with state loss
            // allowed, so the call does not throw after the host has saved its state.
            var fragment :Fragment? = manager.findFragmentByTag(TAG)
            if (fragment == null) {
                fragment = ImagePluginImpl()
                manager.beginTransaction()
                    .add(fragment,TAG)
                    .commitAllowingStateLoss()
            }
            return fragment as ImagePluginImpl
        }

        const val TAG = "ImagePluginImpl"

        //请求图片
        const val REQUEST_SELECT = 200
        /**
         * Keys written into the fragment arguments, which are handed to the picker intent;
         * EXTRA_DATA_TYPE is read back when the result arrives.
         */
        const val EXTRA_DATA_TYPE = "dataType"
        const val EXTRA_MAX_SELECTED_COUNT = "maxSelectable"
        const val EXTRA_MEDIA_TYPE = "mediaType"
        const val EXTRA_ORIGINAL_ENABLE = "originalEnable"

    }

    /**
     * Set by selectImage once permission is granted and read in onActivityResult; a later granted
     * selectImage overwrites it, so only the most recent caller receives the picker result.
     */
    private var mPluginCallback: JsCallbackAdapter? = null

    fun selectImage(args: JSONArray?, pluginCallback: JsCallbackAdapter) {
        post {
            requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE) ?.subscribe {
                if (it) {
                    // The callback is stored only once permission is granted. A denied request
                    // is reported through error.
                    mPluginCallback = pluginCallback
                    // Existing arguments are reused, so a call with null args keeps the previous
                    // selection's options; positions missing from args read as 0 through optInt,
                    // except media type, which falls back to 2.
                    val bundle = arguments ?: Bundle()
                    if (args != null) {
                        val count = args.optInt(0) //可选item上限
                        bundle.putInt(EXTRA_MAX_SELECTED_COUNT, count)
                        val dataType = args.optInt(1)  //返回资源类型 0为base64形式 1为uri形式
                        bundle.putInt(EXTRA_DATA_TYPE, dataType)
                        val mediaType = args.optInt(2, 2)
                        bundle.putInt(EXTRA_MEDIA_TYPE, mediaType)
                        val originalEnable = args.optInt(3)
                        bundle.putInt(EXTRA_ORIGINAL_ENABLE, originalEnable)
                    }
                    arguments = bundle
                    // When no plugin interface is available, no picker is launched and the stored
                    // callback is never answered.
                    val plugin = WebAidlManger.getInterface().iPlugin
                    if (plugin != null) {
                        startActivityForResult(
                            plugin.getMatisseIntent(arguments),
                            REQUEST_SELECT
                        )
                    }
                } else {
                    pluginCallback.error("permission denied")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_SELECT) {
            if (resultCode == Activity.RESULT_OK) {
                val uriList = Matisse.obtainResult(data)
                // A missing extra or a null intent both count as not original.
                val orig = data?.getBooleanExtra("extra_result_original_enable",false)?:false
                // With orig true and data type 1, the picked URIs go back untouched. With orig
                // true and type 0, Base64 of the full-size files goes back. With orig false,
                // everything goes through compress, which returns compressed-file URIs for type 1
                // or Base64 for type 0.
                if (orig && arguments?.getInt(EXTRA_DATA_TYPE, 0) == 1) {
                    val result = JSONArray()
                    uriList.forEach {
                        result.put(it)
                    }
                    mPluginCallback?.success(result)
                } else {
                    if(orig) {
                        toBase64(uriList, mPluginCallback)
                    }else{
                        compress(uriList,mPluginCallback,arguments?.getInt(EXTRA_DATA_TYPE, 0) ?: 0)
                    }
                }
            } else {//取消
                // Any non-OK result, such as a cancel with RESULT_CANCELED (0), reaches JS as that
                // code with an empty message.
                mPluginCallback?.failWithCode(resultCode, "")
            }
        }
    }

    /**
     * ignoreSize goes to Luban's ignoreBy; returnType 2 gives a plain JSONArray, and any other
     * value gives the JSONObject form built below.
     */
    fun compress(
        uriList: List<Uri>,
        callback: JsCallbackAdapter?,
        dataType: Int = 0,
        ignoreSize: Int = 200,
        returnType: Int =2
    ) {
        post {
            // The work below starts only when the permission observable emits true; a null
            // observable or a denial produces no callback.
            val observable: Observable<Boolean>? = requestPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (observable != null) {
                observable.subscribe { result ->
                if (result) {
                    // Path lookup, compression and encoding all run on the io scheduler, and with
                    // no observeOn the success and error callbacks also run on that thread.
                    Observable.fromCallable {
                        uriList.map {
                            FilePathHelper.getFilePath(requireContext(), it)
                        }
                    }.subscribeOn(Schedulers.io())
                        .map {
                            // get() compresses synchronously into the app cache directory and
                            // returns one File per input path, in the same order.
                            Luban.with(requireContext()).load(it)
                                .setTargetDir(requireContext().cacheDir.path)
                                .ignoreBy(ignoreSize) //低于一定大小不压缩
                                .get()
                        }.map {
                            if (returnType == 2) {
                                if (dataType == 1) {
                                    JSONArray().apply {
                                        it.forEach {
                                            // Uri.fromFile percent-encodes the path and Uri.decode
                                            // reverses it, so a file named a b.jpg is returned
                                            // with a space rather than as a%20b.jpg.
                                            put(Uri.decode(Uri.fromFile(it).toString()))
                                        }
                                    }
                                } else {
                                    JSONArray().apply {
                                        it.forEach {
                                            put(ConvertUtils.file2Base64(it))
                                        }
                                    }
                                }
                            } else {
                                // The object form always carries result true and image_paths;
                                // base64_arr is added only for data type 0.
                                JSONObject().apply {
                                    put("result",true)
                                    put("image_paths",JSONArray().apply {
                                        it.forEach {
                                            put(Uri.decode(Uri.fromFile(it).toString()))
                                        }
                                    })
                                    if(dataType==0){
                                        put("base64_arr",JSONArray().apply {
                                            it.forEach {
                                                put(ConvertUtils.file2Base64(it))
                                            }
                                        })
                                    }
                                }
                            }
                        }.subscribe({
                            callback?.success(it)
                        }, {
                            // Failures mirror the success shape: an error message for the array
                            // form, or a failure object with result false and empty arrays for the
                            // object form.
                            if(returnType==2) {
                                callback?.error(it.message)
                            }else{
                                if(callback!=null){
                                    val json = JSONObject()
                                    json.put("result",false)
                                    json.put("image_paths",JSONArray())
                                    json.put("base64_arr",JSONArray())
                                    callback.failure(json)
                                }
                            }
                        })
                }
            }
            }
        }
    }




    /**
     * Encodes each picked file in full, without compression, into a JSONArray of Base64 strings in
     * picking order, reading on the io scheduler; any exception while resolving or reading a file
     * reports its message through error.
     */
    fun toBase64(uriList: List<Uri>, callback: JsCallbackAdapter?) {
        post {
            val observable: Observable<Boolean>? = requestPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (observable != null) {
                observable.subscribe {
                Observable.fromCallable {
                    JSONArray().apply {
                        uriList.forEach {
                            put(
                                ConvertUtils.file2Base64(
                                    File(
                                        FilePathHelper.getFilePath(
                                            requireContext(),
                                            it
                                        )
                                    )
                                )
                            )
                        }
                    }

                }.subscribeOn(Schedulers.io())
                    .subscribe({
                        callback?.success(it)
                    }, {
                        callback?.error(it.message)
                    })

            }
            }
        }
    }
}
