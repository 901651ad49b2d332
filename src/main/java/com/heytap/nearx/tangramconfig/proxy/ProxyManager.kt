/*
 * Turns service interfaces into dynamic proxies and sends each proxied call to a ServiceMethod
 * that is built once per reflected Method and then cached. It also keeps a config id and version
 * for each interface. That pair comes from registerService if one was stored, and otherwise from
 * the registered or default ConfigParser, and the answer is cached. Because of this, a parser
 * registered after a lookup does not change an entry already stored. Annotation parsers are kept
 * in the order they were added, and the first one that matches an annotation builds the parameter
 * handler. Interfaces assignable to ConfigService get the shared FileConfigManager instead of a
 * proxy.
 */
package com.heytap.nearx.tangramconfig.proxy

import com.heytap.common.Logger2
import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.Environment2
import com.heytap.nearx.tangramconfig.anotation.AnnotationParser
import com.heytap.nearx.tangramconfig.api.ConfigParser
import com.heytap.nearx.tangramconfig.api.ConfigService
import com.heytap.nearx.tangramconfig.device.ApiUtils
import com.heytap.nearx.tangramconfig.file.FileConfigManager
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ProxyManager(
    private val cloudConfigCtrl: CloudConfigCtrl
) : ConfigParser {

    /**
     * Filled lazily by getOrCreateServiceMethod. Entries are never removed, so each Method's
     * ServiceMethod lives as long as this manager.
     */
    private val serviceMethodCache = ConcurrentHashMap<Method, ServiceMethod<Any>>()

    private val annotationParsers = CopyOnWriteArrayList<AnnotationParser>()

    private val configParsers = ConcurrentHashMap<Class<*>, ConfigParser>()

    private val configInfos = ConcurrentHashMap<Class<*>, Pair<String?, Int>>()

    /**
     * The lock covers both the lookup and the creation, so concurrent first calls on the same
     * Method build only one ServiceMethod. Every later call still takes the lock to read the
     * cache.
     */
    @Synchronized
    private fun getOrCreateServiceMethod(method: Method): ServiceMethod<Any> {
        var result: ServiceMethod<Any>? = serviceMethodCache[method]
        if (result == null) {
            result = ServiceMethod.create(cloudConfigCtrl, method)
            serviceMethodCache[method] = result
        }
        return result
    }

    fun <H> createAdapter(
        method: Method,
        p: Int,
        type: Type,
        annotations: Array<Annotation>,
        annotation: Annotation
    ): ParamHandler<H>? {
        // Returns null when no parser matches. When several parsers match, the one added earliest
        // wins.
        return annotationParsers.firstOrNull { it.matches(annotation) }?.createParamHandler(
            cloudConfigCtrl, method, p, type, annotations, annotation
        ) as ParamHandler<H>?
    }

    fun <T> createService(
        service: Class<T>,
        configId: String? = null,
        configVersion: Int = 1
    ): T {
        ApiUtils.validateServiceInterface(service)
        // These interfaces are answered by the shared FileConfigManager, so configId has no effect
        // for them.
        return if (ConfigService::class.java.isAssignableFrom(service)) {
            getConfigHelper() as T
        } else Proxy.newProxyInstance(
            service.classLoader, arrayOf(service), object : InvocationHandler {
                // Proxy passes null args for methods without parameters, so this empty array is
                // used instead and both branches always receive an array.
                private val emptyArgs = arrayOfNulls<Any>(0)

                override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
                    // Methods declared by Object are answered by the handler itself
                    if (method.declaringClass == Any::class.java) {
                        return method.invoke(this, *(args ?: emptyArgs))
                    }
                    // Every call through this proxy uses the configId captured when createService
                    // built it.
                    return getOrCreateServiceMethod(method).invoke(configId, (args ?: emptyArgs) as Array<Any>)
                }
            }
        ) as T
    }

    fun addAnnotationParser(annotationParser: AnnotationParser) {
        // A parser equal to one already held is ignored, so each parser keeps its first position
        // in the order.
        if (!annotationParsers.contains(annotationParser)) {
            annotationParsers.add(annotationParser)
        }
    }

    fun registerService(service: Class<*>, configId: String, configVersion: Int) {
        // The first registration for a service wins. A repeat is only logged at debug level,
        // together with the pair already stored.
        if (!configInfos.containsKey(service)) {
            configInfos[service] = Pair(configId, configVersion)
        } else {
            cloudConfigCtrl.logger.d(
                "ProxyManager",
                "you have already registered $service, ${configInfos[service]}"
            )
        }
    }

    override fun configInfo(service: Class<*>): Pair<String?, Int> {
        // A stored pair, from registerService or from an earlier lookup, takes precedence.
        // Otherwise the parser registered for the class, or the default parser, is asked once and
        // its answer is cached.
        return if (configInfos.containsKey(service)) {
            configInfos[service]!!
        } else {
            val configInfo =
                (configParsers[service] ?: ConfigParser.defaultParser()).configInfo(service)
            configInfos[service] = configInfo
            configInfo
        }
    }

    /** 手动注册ConfigParser。
     * @param configParser 引用进来的configParser
     * @param clazz 具体业务接口
     */
    fun registerConfigParsers(
        configParser: ConfigParser?,
        apiEnv: Environment2,
        logger: Logger2,
        vararg clazz: Class<*>
    ) {
        configParser?.apply {
            clazz.forEach {
                // Inside apply, this call resolves to the supplied parser's configInfo. A parser
                // that yields a null or empty id is reported through ApiUtils.logError but is
                // still registered below.
                configInfo(it).first.takeIf { codeId -> codeId.isNullOrEmpty() }?.let { _ ->
                    ApiUtils.logError(
                        "custom configParser " +
                                it.name + " configCode must not be null or empty !!!"
                        , apiEnv, logger
                    )
                }
            }
        }
        // Classes that already have a parser keep it. When configParser is null, the default
        // parser is registered for the remaining classes.
        clazz.toMutableList()
            .filter { !configParsers.containsKey(it) }.forEach {
                configParsers[it] = configParser ?: ConfigParser.defaultParser()
            }
    }

    fun getConfigHelper(): FileConfigManager {
        return fileConfigManager
    }

    /**
     * Built on first use. Kotlin's default lazy is synchronized, so all callers share one
     * instance.
     */
    private val fileConfigManager: FileConfigManager by lazy {
            FileConfigManager(
                cloudConfigCtrl,
                cloudConfigCtrl.logger
            )
        }
}
