/*
 * Parses a binary config package from a stream: two leading shorts, a total length, the config
 * code, a version, a content type, an ECDSA signature and the content. The code must be a single
 * path component, and the cache manager must not skip it. When the cache already holds an equal or
 * newer version with its file present, parsing stops without writing. Otherwise the content's
 * signature is checked against publicKey and the content is written to a temp file. buildResult
 * turns the parsed entry into a ConfigDownloadOutcome, which is a failure when parsing yields
 * null. The stream is closed in finally on every path.
 */
package com.heytap.nearx.tangramconfig.cache2

import com.heytap.baselib.utils.SecurityUtils
import com.heytap.nearx.tangramconfig.api.ConfigPaths
import com.heytap.nearx.tangramconfig.api.ConfigTask
import com.heytap.nearx.tangramconfig.bean.ConfigBean
import com.heytap.nearx.tangramconfig.bean.ConfigEntry
import com.heytap.nearx.tangramconfig.bean.ConfigFileIo
import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import java.io.File
import java.io.IOException
import java.io.InputStream

class ConfigStreamReader(private val dirConfig: ConfigCacheManager, private val inputStream: InputStream, private val publicKey: String, private val newTrace: (String) -> ConfigEntry) : ConfigTask {

    @SuppressWarnings("NestedBlockDepth", "ReturnCount", "ComplexMethod")
    private fun InputStream?.parseStream(): ConfigEntry? {
        // A null receiver yields null straight away.
        this ?: run {
            this?.close()
            return null
        }
        var result: ConfigEntry? = null

        try {
            val source = ConfigFileIo.bufferSource(ConfigFileIo.streamSource(this))
            //magicNumber
            source.readShort()
            //header
            source.readShort()
            //total
            val total = source.readInt()
            //configCode长度
            val configCodeLength = source.readShort().toLong()
            //configCode
            val configCodeBytes = source.readByteArray(configCodeLength)
            //configVersion
            val configVersion = source.readInt()
            //contentType
            val contentType = source.readByte()
            //signLength = total - preLength - configCodeLength - configVersionLength - contentTypeLength
            val signLength = total - 2 - configCodeLength - 4 - 1

            // total counts the bytes from the code-length short through the signature, so for
            // total 120 and a 10-byte code the signature is 120 - 2 - 10 - 4 - 1 = 103 bytes.
            val signContent = source.readByteArray(signLength)

            // Whatever remains in the stream after the signature is taken as the config content.
            val configContent = source.readByteArray()
            source.close()

            // Stored in the field as well as used locally.
            configCode = String(configCodeBytes, Charsets.UTF_8)
            // The code becomes part of a file path, so codes that could leave their directory are
            // rejected.
            if (!isSingleNameComponent(configCode)) {
                return null
            }
            if (dirConfig.shouldSkipConfig(configCode, configVersion)) {
                return null
            }

            // For example, with a cached max version of 5, an incoming version 4 and an existing
            // file, nothing is written.
            val maxVersion = dirConfig.maxConfigVersion(configCode)
            val filePath = ConfigPaths.buildConfigPath(dirConfig, configCode, maxVersion, contentType.toInt())
            // 缓存版本不低于 configVersion 且对应文件已存在
            if (maxVersion >= configVersion && File(filePath).exists()) {
                result = newTrace(configCode)
                result!!.configType = contentType.toInt()
                result!!.configVersion = maxVersion
                result!!.path = filePath
                return null
            }

            //签名验证通过
            if (!SecurityUtils.ECDSA.verify(configContent, signContent, publicKey)) {
                // The signature covers only the content bytes, not the header fields.
                return null
            }
            // Written under the "temp_config" tag at the incoming version, not at the cached
            // maximum.
            val configFileTemp = ConfigPaths.buildConfigPath(dirConfig, configCode, configVersion, callback = "temp_config")
            val temp = File(configFileTemp)
            val sink = ConfigFileIo.bufferSink(ConfigFileIo.fileSink(temp))
            sink.write(configContent)
            sink.flush()
            sink.close()

            result = newTrace(configCode)
            result!!.configType = contentType.toInt()
            result!!.configVersion = configVersion
            result!!.path = configFileTemp
            // The listener is told only after the content has been written and the sink closed.
            result!!.stateListener.onConfigLoaded(result!!.configCode, configVersion)

        } catch (e: Exception) {
            // Any failure while reading or writing, such as a stream shorter than the header,
            // yields null rather than an exception.
            return null
        } finally {
            close()
        }
        return result
    }

    /**
     * Accepts a name only if it has no slash, no backslash and no NUL character, and is not "..".
     */
    private fun isSingleNameComponent(name: String): Boolean {
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\u0000') < 0 && name != ".."
    }

    private var configCode: String = ""

    private val reader: Lazy<ReaderFactory> = lazy {
        ReaderFactory(this@ConfigStreamReader)
    }

    override fun execute(): Any {
        return this@ConfigStreamReader.buildResult()
    }

    @Throws(IOException::class)
    fun loadResult(): ConfigDownloadOutcome = reader.value.load()

    @Throws(IOException::class)
    fun buildResult(): ConfigDownloadOutcome {
        return inputStream.parseStream()?.let {
            // The bean gets config version 0 and null content, since only the path and header
            // fields are known at this point.
            ConfigDownloadOutcome(true, it.path, ConfigBean(it.configCode, it.configType, it.configVersion, 0, null))

        } ?: run {
            ConfigDownloadOutcome(false, "", null)
        }
    }

}
