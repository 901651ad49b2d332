/*
 * Turns a successful download outcome into a config database. It gunzips the temp file into the
 * path derived from the bean's code, version and type, deletes the temp file, then opens the
 * result read-only with SQLiteDatabase to check that it is a readable database. prepare runs both
 * steps and pairs the check's result with the target path. The listener receives steps 2, 3 and 4
 * and any errors. The writing flag is claimed on entering decompression and cleared only once the
 * database opens. data.config must be non-null when the path is first built.
 */
package com.heytap.nearx.tangramconfig.cache2

import android.database.sqlite.SQLiteDatabase
import com.heytap.nearx.tangramconfig.api.ConfigPaths
import com.heytap.nearx.tangramconfig.api.ConfigTask
import com.heytap.nearx.tangramconfig.bean.ConfigBean
import com.heytap.nearx.tangramconfig.bean.ConfigFileIo
import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import com.heytap.nearx.tangramconfig.listener.ConfigListener
import java.io.File
import java.io.IOException
import android.database.SQLException
import java.util.concurrent.atomic.AtomicBoolean

class DbConfigCache(private val dirConfig: ConfigCacheManager, private val data: ConfigDownloadOutcome, private val listener: ConfigListener?) : ConfigTask {
    /**
     * Guards against repeated writes on this instance; it is set in compressFile and cleared in
     * verifyDatabase.
     */
    private var writing = AtomicBoolean(false)

    private fun buildFilePath(): String {
        return ConfigPaths.buildConfigPath(dirConfig, configLazy.value.configCode, configLazy.value.version, configLazy.value.type)
    }

    private val configLazy: Lazy<ConfigBean> = lazy {
        data.config!!
    }
    private val writerLazy: Lazy<DbWriterFactory> = lazy {
        DbWriterFactory(this@DbConfigCache)
    }

    override fun execute(): Any {
        return this@DbConfigCache.prepare()
    }

    @Throws(IOException::class)
    fun loadResult(): Pair<Boolean, String> = writerLazy.value.load()

    fun prepare(): Pair<Boolean, String> {
        var file = compressFile(data)
        // An unsuccessful outcome or a failed decompression gives a null file, so the result is
        // false.
        var success = file?.let { verifyDatabase(it) } ?: false
        return success to buildFilePath()
    }

    @SuppressWarnings("NestedBlockDepth")
    private fun compressFile(outcome: ConfigDownloadOutcome): File? {
        if (outcome.success) {
            listener?.onStep(2)
            var file: File? = null
            // ready is false only when an earlier call on this instance claimed the flag and the
            // database check has not yet cleared it.
            val ready = writing.compareAndSet(false, true)
            file = File(buildFilePath())
            // In that case an existing target is reused and the temp file is discarded; if the
            // target is missing, the file is written again anyway.
            if (!ready && file!!.exists()) {
                val tempFile = File(outcome.configFilePath)
                if (tempFile.exists()) {
                    tempFile.delete()
                }
                return file
            }

            val parentFile = file!!.parentFile
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs()
            }
            try {
                val sink = ConfigFileIo.bufferSink(ConfigFileIo.fileSink(file))
                val source = ConfigFileIo.gzipSource(ConfigFileIo.fileSource(File(outcome.configFilePath!!)))
                sink.writeAll(source)
                sink.flush()
                sink.close()
                source.close()
                val uncompressedFile = File(outcome.configFilePath)
                // The temp file is deleted only after the copy succeeds; on an exception it stays
                // and null is returned.
                uncompressedFile.delete()
                return file
            } catch (exp: Exception) {
                listener?.onError(exp)
            }
        }
        return null
    }

    private fun verifyDatabase(file: File): Boolean {
        var success = false
        if (file.exists()) {
            listener?.onStep(3)
            try {
                file.setWritable(true)
                // Opening the file read-only is the validity check; an SQLException goes to the
                // listener and leaves success false.
                val sqLiteDatabase = SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
                // Cleared only after a successful open, so a failed open leaves the flag set.
                writing.set(false)
                if (sqLiteDatabase.isOpen) {
                    sqLiteDatabase.close()
                    // Step 4 carries the final database path to the listener.
                    listener?.onStep(4, buildFilePath())
                    success = true
                }
            } catch (exp: SQLException) {
                listener?.onError(exp)
            }
        }
        return success
    }
}
