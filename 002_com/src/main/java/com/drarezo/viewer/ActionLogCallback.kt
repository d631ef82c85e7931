/*
 * Logs the action type of every reader callback under the TbsFileReader tag and ignores the other
 * arguments.
 */
package com.drarezo.viewer

import android.util.Log
import com.tencent.tbs.reader.ITbsReaderCallback

class ActionLogCallback : ITbsReaderCallback {
  companion object {

    val instance = ActionLogCallback()
  }

  override fun onCallBackAction(actionType: Int?, actionInfo: Any?, pageNum: Any?) {
    Log.i("TbsFileReader", "actionType=$actionType")
  }

}
