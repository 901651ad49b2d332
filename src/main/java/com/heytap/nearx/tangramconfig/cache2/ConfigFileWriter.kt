/*
 * Writes the update item's inline content to a temporary file, copies it to a second temporary
 * path, deletes the first file, and reports the copy's path as a download outcome. execute
 * delegates to buildResult, which calls writeFile and wraps the returned path with a ConfigBean
 * built from the item's fields. loadResult goes instead through a lazily created FileWriterFactory
 * that is handed this writer. The item's config_code and version must be non-null, because both
 * writeFile and buildResult dereference them with !!.
 */
package com.heytap.nearx.tangramconfig.cache2

import android.util.Log
import com.heytap.nearx.tangramconfig.api.ConfigPaths
import com.heytap.nearx.tangramconfig.api.ConfigTask
import com.heytap.nearx.tangramconfig.bean.ConfigBean
import com.heytap.nearx.tangramconfig.bean.ConfigFileIo
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import com.heytap.nearx.tangramconfig.device.FileUtils2
import com.heytap.nearx.tangramconfig.listener.ConfigListener
import java.io.File
import java.io.IOException
import okio.ByteString

class ConfigFileWriter(private val dirConfig: ConfigCacheManager, private val listener: ConfigListener?, private val configItem: UpdateConfigItem, private val publicKey: String) : ConfigTask {
    /**
     * Created only on the first loadResult call, and holds a reference back to this writer.
     */
    private val writer: Lazy<FileWriterFactory> = lazy {
        FileWriterFactory(this@ConfigFileWriter)
    }

    @SuppressWarnings("NestedBlockDepth")
    @Throws(IOException::class)
    fun writeFile(content: ByteString): Pair<Boolean, String> {
        var file: File? = null
        // Both paths come from the same code and version and differ only in the callback tag, so
        // the content lands first in the "temp_un_file" path and is then copied to the "temp_file"
        // path.
        val configFileName = ConfigPaths.buildConfigPath(dirConfig, configItem.config_code!!, configItem.version!!, callback = "temp_un_file")
        val configFileTemp = ConfigPaths.buildConfigPath(dirConfig, configItem.config_code!!, configItem.version!!, callback = "temp_file")
        Log.e("CloudConfig", "writeToFile configFileName : $configFileTemp")
        Log.e("CloudConfig", "writeToFile content : $content")
        Log.e("CloudConfig", "writeToFile content.toByteArray() : " + content.toByteArray())
        file = File(configFileName)
        // use closes the buffered sink even if write throws, so the bytes are flushed to disk
        // before the copy reads them.
        ConfigFileIo.bufferSink(ConfigFileIo.fileSink(file)).use {
            it.write(content)
        }
        FileUtils2.copyFile(file, configFileTemp)
        // Removes the intermediate file so that only the copy at configFileTemp remains.
        if (file.exists()) {
            file.delete()
        }
        val temp = File(configFileTemp)
        if (temp.exists()) {
            Log.e("CloudConfig", "checkAndCopyFile ${temp.exists()}")
        }
        // The flag is always true here; a failed write or copy surfaces as an IOException instead.
        return true to configFileTemp
    }

    override fun execute(): Any {
        return this@ConfigFileWriter.buildResult()
    }

    @Throws(IOException::class)
    fun loadResult(): ConfigDownloadOutcome = writer.value.load()

    @Throws(IOException::class)
    fun buildResult(): ConfigDownloadOutcome {
        var configFilePath = writeFile(configItem.content)
        // A null content becomes an empty string in the bean, while type and config_version must
        // be non-null.
        return ConfigDownloadOutcome(success = configFilePath.first, configFilePath = configFilePath.second, config = ConfigBean(configItem.config_code!!, configItem.type!!, configItem.version!!, configItem.config_version!!, configItem.content?.toString() ?: ""))

    }
}
