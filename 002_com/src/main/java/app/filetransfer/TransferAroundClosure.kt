/*
 * Around-advice closure for the send-protocol lookup: run reads the Context from state[0] and
 * calls Transfer's underlying method directly, returning its normal result.
 */
package app.filetransfer

import android.content.Context
import com.branoro.transfer.Transfer
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * 发送协议获取切面的环绕闭包。
 */
class TransferAroundClosure(args: Array<Any>) : AroundClosure(args) {

    override fun run(args: Array<Any>?): Any? {
        val state = this.state
        val context = state[0] as Context
        val joinPoint = state[1] as JoinPoint
        //不代理，走真实逻辑
        return Transfer.getFileSendProtocol_aroundBody0(context)
    }
}
