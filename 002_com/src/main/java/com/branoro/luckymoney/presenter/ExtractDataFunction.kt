/*
 * An RxJava mapper that unwraps a list response envelope to its data field; one stateless shared
 * instance is enough, so the companion provides it.
 */
package com.branoro.luckymoney.presenter

import com.branoro.luckymoney.model.CommonListInfo
import com.branoro.luckymoney.model.LMCoverInfo
import com.branoro.luckymoney.model.LMListInfo

import io.reactivex.functions.Function

class ExtractDataFunction :
        Function<LMListInfo<LMCoverInfo>, CommonListInfo<LMCoverInfo>> {
    override fun apply(it: LMListInfo<LMCoverInfo>): CommonListInfo<LMCoverInfo> {
        return it.data
    }

    companion object {
        val instance = ExtractDataFunction()
    }

}
