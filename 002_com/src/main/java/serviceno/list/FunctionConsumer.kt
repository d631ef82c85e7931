/*
 * Wraps a Kotlin lambda as an RxJava Consumer, forwarding each accepted value.
 */
package serviceno.list

import io.reactivex.functions.Consumer

class FunctionConsumer(@JvmField val action: (Any?) -> Unit):Consumer<Any>{
    override fun accept(t: Any?) {
        action(t)
    }
}
