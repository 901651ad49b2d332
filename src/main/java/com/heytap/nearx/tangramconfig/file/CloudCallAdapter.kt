/*
 * Builds the call adapter for a config method and runs its query. The factory looks at the
 * method's return type. A plain return type becomes the entity type as it is. An Observable2<Foo>
 * return type is unwrapped to Foo, and the adapter is marked observable. When called, adapt names
 * a QueryParams by the given string or else by the method name. Each non-null parameter handler
 * writes its argument into it. The query then goes to ServiceRouter, with this adapter acting as
 * the result resolver, which hands the work to the default resolver.
 */
package com.heytap.nearx.tangramconfig.file

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.api.CallAdapter
import com.heytap.nearx.tangramconfig.bean.MethodParams
import com.heytap.nearx.tangramconfig.bean.QueryParams
import com.heytap.nearx.tangramconfig.device.ApiUtils
import com.heytap.nearx.tangramconfig.subscribe.Observable2
import java.io.IOException
import java.lang.annotation.Annotation
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class CloudCallAdapter<T, R>(
    private val cloudConfig: CloudConfigCtrl, private val returnType: Type,
    private val entityType: Type, private val isObservable: Boolean
) : CallAdapter<T, R>, ConfigResultResolver {

    override fun <ResultT, ReturnT> resolveResult(
        queryParams: QueryParams,
        list: List<ResultT>?
    ): ReturnT? {
        return ConfigResultResolver.defaultResolver.resolveResult(queryParams, list)
    }

    @Throws(IOException::class)
    @Suppress("UNCHECKED_CAST")
    override fun adapt(s: String?, methodParams: MethodParams, args: Array<Any>): R? {
        val queryParams = QueryParams(
            s ?: methodParams.methodName,
            types = listOf(returnType, entityType, getBodyType())
        )

        // Arguments are consumed only by the non-null handlers, in order.
        var argIndex = 0
        methodParams.paramHandlers?.forEach { handler ->
            if (handler != null) {
                // args is indexed by a separate counter, not by the handler's position. For
                // example, handlers [h0, null, h2] with args [a, b] give h0 a and h2 b. Having
                // fewer args than non-null handlers throws an index error.
                handler.handle(queryParams, args[argIndex])
                argIndex++
            }
        }

        // Copies configCode into the query's keyed entries under "config_code".
        queryParams["config_code"] = queryParams.configCode

        return ServiceRouter.create(cloudConfig, s ?: methodParams.methodName, isObservable).execute(queryParams, this)
    }

    companion object {
        val factory = object : CallAdapter.CallAdapterFactory() {
            override fun getCallAdapter(
                returnType: Type,
                annotations: Array<Annotation>,
                cloudConfig: CloudConfigCtrl
            ): CallAdapter<*, *>? {
                val rawType: Class<*> = ApiUtils.getRawType(returnType)
                return if (rawType != Observable2::class.java) {
                    CloudCallAdapter<Any, Any?>(cloudConfig, returnType, rawType, false)
                } else {
                    // A raw Observable2 with no type argument fails here with
                    // IllegalStateException.
                    check(returnType is ParameterizedType) { "Observable return type must be parameterized as Observable<Foo> or Observable<? extends Foo>" }
                    val observableType = returnType as ParameterizedType
                    // The upper bound is taken, so Observable2<? extends Foo> and Observable2<Foo>
                    // both yield Foo.
                    val observedType = ApiUtils.getRawType(ApiUtils.getParameterUpperBound(0, observableType))
                    CloudCallAdapter<Any, Any?>(cloudConfig, returnType, observedType, true)
                }
            }
        }
    }

    /**
     * Gives the element class when the entity is a List. For a List<Foo> return, the first
     * argument gives Foo. For Observable2<List<Foo>>, the entity is List, so two levels are
     * unwrapped: first List<Foo>, then Foo. Any other entity is returned as is. A List entity
     * needs a parameterized return type, or the casts throw.
     */
    fun getBodyType(): Type = when (entityType) {
        List::class.java -> {
            val listType = returnType
            var type: Type = ApiUtils.getParameterUpperBound(0, listType as ParameterizedType)
            if (isObservable) {
                type = ApiUtils.getParameterUpperBound(0, type as ParameterizedType)
            }
            ApiUtils.getRawType(type)
        }
        else -> entityType
    }
}
