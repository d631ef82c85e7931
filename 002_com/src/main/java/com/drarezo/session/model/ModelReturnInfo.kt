/*
 * Pairs a load state code from the LOAD_DATA_* constants with optional data; @JvmOverloads lets
 * Java callers omit data, which then stays null.
 */
package com.drarezo.session.model

class ModelReturnInfo<M> {

    /**
     * 返回类型，取值见 LOAD_DATA_* 常量
     */
    var type: Int = 0

    /**
     * 返回的数据
     */
    var data: M? = null

    companion object {
        const val LOAD_DATA_START = 1
        const val LOAD_DATA_SUCCESS = 2
        const val LOAD_DATA_FAILED = 3
    }

    @JvmOverloads
    constructor(type: Int, data: M? = null) {
        this.type = type
        this.data = data
    }
}
