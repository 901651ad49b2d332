/*
 * Moves a downloaded temp file to the config path for the bean's code and version, with the type
 * fixed at 2. It gunzips the file when the bean's content is non-empty and copies it unchanged
 * otherwise, then deletes the temp file. getPath chains decompress and markReadable and returns
 * the target's absolute path even when writing failed or the outcome was unsuccessful. The
 * listener receives steps 2, 3 and 4, and the writing flag is claimed before writing and cleared
 * once the file exists.
 */
package com.heytap.nearx.tangramconfig.cache2

import com.heytap.nearx.tangramconfig.api.ConfigPaths
import com.heytap.nearx.tangramconfig.api.ConfigTask
import com.heytap.nearx.tangramconfig.bean.ConfigBean
import com.heytap.nearx.tangramconfig.bean.ConfigFileIo
import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import com.heytap.nearx.tangramconfig.listener.ConfigListener
import java.io.File
import java.io.IOException
import java.sql.SQLException
import java.util.concurrent.atomic.AtomicBoolean

class PlainConfigCache(private val dirConfig: ConfigCacheManager, private val data: ConfigDownloadOutcome, private val listener: ConfigListener?) : ConfigTask {
    private var writing = AtomicBoolean(false)
    private fun buildFilePath(): String {
        // The type argument is always 2, whatever type the bean holds.
        return ConfigPaths.buildConfigPath(dirConfig, configLazy.value.configCode, configLazy.value.version, 2)
    }

    private val configLazy: Lazy<ConfigBean> = lazy {
        data.config!!
    }
    private val writerLazy: Lazy<PlainWriterFactory> = lazy {
        PlainWriterFactory(this@PlainConfigCache)
    }

    override fun execute(): Any {
        return this@PlainConfigCache.getPath()
    }

    @Throws(IOException::class)
    fun loadResult(): String = writerLazy.value.load()

    /**
     * The returned path does not show whether the file was written; callers must check that it
     * exists.
     */
    fun getPath() = decompress(data).markReadable()

    /**
     * 将下载的文件写入配置路径，配置内容非空时按 gzip 解压，否则直接复制
     */
    @SuppressWarnings("NestedBlockDepth")
    private fun decompress(outcome: ConfigDownloadOutcome): File {
        // The path is resolved before the success check, so an unsuccessful outcome still returns
        // this File untouched.
        val file = File(buildFilePath())
        if (outcome.success) {
            listener?.onStep(2)
            // If an earlier call on this instance left the flag set and the target exists, the
            // temp file is discarded and the existing file is reused.
            val ready = writing.compareAndSet(false, true)
            if (!ready && file.exists()) {
                val tempFile = File(outcome.configFilePath)
                if (tempFile.exists()) {
                    tempFile.delete()
                }
                return file
            }
            try {
                // Null or empty content selects a plain byte copy; otherwise the temp file is read
                // through a gzip source.
                if (configLazy.value.content.isNullOrEmpty()) {
                    val sink = ConfigFileIo.bufferSink(ConfigFileIo.fileSink(file))
                    val source = ConfigFileIo.fileSource(File(outcome.configFilePath!!))
                    sink.writeAll(source)
                    sink.flush()
                    sink.close()
                    source.close()
                } else {
                    val sink = ConfigFileIo.bufferSink(ConfigFileIo.fileSink(file))
                    val source = ConfigFileIo.gzipSource(ConfigFileIo.fileSource(File(outcome.configFilePath!!)))
                    sink.writeAll(source)
                    sink.flush()
                    sink.close()
                    source.close()
                }
                // Reached only if neither copy branch threw, so on an error the temp file is kept
                // and the target may be partial.
                val tempFile = File(outcome.configFilePath)
                tempFile.delete()
            } catch (exp: Exception) {
                listener?.onError(exp)
            }
        }
        return file
    }

    private fun File.markReadable(): String {
        when {
            // A missing file skips steps 3 and 4 and leaves the writing flag set.
            exists() -> {
                listener?.onStep(3)
                try {
                    setWritable(true)

                    writing.set(false)
                    if (canRead()) {
                        // Step 4 is reported only when the file can be read, and it carries the
                        // final path.
                        listener?.onStep(4, buildFilePath())
                    }
                } catch (exp: SQLException) {
                    listener?.onError(exp)
                }
            }
        }

        return absolutePath
    }
}
