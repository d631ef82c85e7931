/*
 * Gson-mapped withdraw limit; count defaults to 100, and JvmOverloads gives Java a constructor
 * without it.
 */
package app.withdraw

import com.google.gson.annotations.SerializedName

class WithdrawLimit @JvmOverloads constructor(
    @SerializedName("lastWithdrawSq")
    val lastWithdrawSq: Long,
    @SerializedName("count")
    val count: Int = 100
)
