/*
 * Binds a reflected service method to the call adapter that the CloudConfigCtrl picks from the
 * method's generic return type and annotations, and keeps the method's MethodParams beside it.
 * create is the only way to build one. Each later invoke passes the config id, params and
 * arguments straight to that adapter.
 */
package com.heytap.nearx.tangramconfig.proxy

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.CallAdapter
import com.heytap.nearx.tangramconfig.bean.MethodParams
import com.heytap.nearx.tangramconfig.device.ApiUtils
import java.io.IOException
import java.lang.reflect.Method

/** Hands an invocation of a service method to its call adapter.  */
class AdapterServiceMethod<ResultT, ReturnT> private constructor(
    private val callAdapter: CallAdapter<ResultT, ReturnT>, private val params: MethodParams
) : ServiceMethod<ReturnT>() {
    companion object {
        private fun <ResultT, ReturnT> createCallAdapter(
            cloudConfigCtrl: CloudConfigCtrl, method: Method
        ): CallAdapter<ResultT, ReturnT> {
            try {
                val returnType = method.genericReturnType
                val annotations = method.annotations
                // The cast is unchecked, so the controller must return an adapter whose type
                // arguments fit this method.
                return cloudConfigCtrl.getCallAdapter(returnType, annotations) as CallAdapter<ResultT, ReturnT>
            } catch (e: RuntimeException) {
                // Only RuntimeException is caught here. It is rethrown as the error that
                // ApiUtils.methodError builds from the method, the cause and the return type.
                throw ApiUtils.methodError(method, e, "Unable to just call adapter for %s", method.genericReturnType)
            }
        }


        fun <ResultT, ReturnT> create(
            ccfit: CloudConfigCtrl, method: Method, params: MethodParams
        ): AdapterServiceMethod<ResultT, ReturnT> {
            val callAdapter = createCallAdapter<ResultT, ReturnT>(ccfit, method)
            return AdapterServiceMethod(callAdapter, params)
        }
    }

    @Throws(IOException::class)
    override fun invoke(configId: String?, args: Array<Any>): ReturnT {
        return callAdapter.adapt(configId, params, args)
    }
}
