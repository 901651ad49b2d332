/*
 * Checks a reflected service method's generic return type and, if the check passes, builds the
 * AdapterServiceMethod that serves calls to it, together with its MethodParams. Subclasses turn an
 * invocation with a config id and arguments into the method's return value.
 */
package com.heytap.nearx.tangramconfig.proxy

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.bean.MethodParams
import com.heytap.nearx.tangramconfig.device.ApiUtils
import java.io.IOException
import java.lang.reflect.Method

abstract class ServiceMethod<T> {
    companion object {
        fun <T> create(cloudConfigCtrl: CloudConfigCtrl, method: Method): ServiceMethod<T> {
            // The return type must be fully resolved and must not be void.
            val returnType = method.genericReturnType
            // A return type reported as containing a type variable is rejected with
            // IllegalArgumentException before any adapter lookup.
            ApiUtils.hasTypeVariable(returnType).let {
                if (it) {
                    throw IllegalArgumentException(
                        "Method "
                                + method
                                + " return type must not include a type variable or wildcard: "
                                + returnType
                    )
                }
            }
            // require also throws IllegalArgumentException, in this case for a primitive void
            // return.
            require(returnType != Void.TYPE) {
                ("$method : Service methods cannot return void.")
            }

            // The result type is fixed to Any, so only the return type T is carried through.
            return AdapterServiceMethod.create<Any, T>(
                cloudConfigCtrl,
                method,
                MethodParams.create(cloudConfigCtrl, method)
            )
        }
    }

    /** Invokes the service method for the given config id with the call arguments.  */
    @Throws(IOException::class)
    internal abstract fun invoke(configId: String?, args: Array<Any>): T
}
