/*
 * Serves a configuration stored as files on disk. queryConfigs first turns some entry states into
 * a single placeholder Manifest. Otherwise it reads TapManifest from the config directory and
 * matches each listed plugin to a sibling file whose name contains the plugin name. It returns
 * that manifest marked as local with status 0. onConfigChanged and setFileListener pass the
 * current path to the registered file listener.
 */
package com.heytap.nearx.tangramconfig.file

import com.heytap.nearx.tangramconfig.api.ConfigInstance
import com.heytap.nearx.tangramconfig.bean.ConfigEntry
import com.heytap.nearx.tangramconfig.bean.Manifest
import com.heytap.nearx.tangramconfig.bean.PluginInfo
import com.heytap.nearx.tangramconfig.bean.QueryParams
import com.heytap.nearx.tangramconfig.bean.isCloudType
import com.heytap.nearx.tangramconfig.bean.isFileType
import com.heytap.nearx.tangramconfig.misc.StatReporter
import java.io.File
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FileConfigProvider(private val configTrace: ConfigEntry) : ConfigInstance<Manifest> {

    private val configId = configTrace.configId
    private var configFile: File = File(configTrace.filePath)

    private var fileListener: ((String, File) -> Unit)? = null

    /**
     * States -3, -2, -1 and -8 each add exactly one Manifest with no plugins. States -3 and -2 get
     * the fixed versions -2 and -3, while -1 and -8 keep the entry's version. Any other state adds
     * nothing.
     */
    private fun fillConfigList(configList: MutableList<Manifest>) {
        when(configTrace.state){
            - 3 -> configList += Manifest(configId, -2, emptyList(), null, false, 1)
            - 2 -> configList += Manifest(configId, -3, emptyList(), null, false, 2)
            -1 -> configList += Manifest(configId, configTrace.version, emptyList(), null, false, 1)
            -8 -> configList += Manifest(configId, configTrace.version, emptyList(), null, false, 1)
        }
    }

    private fun notifyFileListener() {
        fileListener?.invoke(configId, configFile)
    }

    override fun onConfigChanged(configId: String, version: Int, moduleName: String) {
        val configFile = File(configTrace.filePath)
        // The id must match this provider's entry; the version and module name are ignored.
        if (this.configTrace.configId == configId && configFile.exists()) {
            this.configFile = configFile
            notifyFileListener()
        }
    }

    override fun queryConfigs(queryParams: QueryParams): List<Manifest> {
        val resultList = CopyOnWriteArrayList<Manifest>()
        val fileTree = ConcurrentHashMap<String, String>()
        val pluginsList = CopyOnWriteArrayList<PluginInfo>()
        // 添加失败回调
        fillConfigList(resultList)
        if (resultList.isNotEmpty()) {
            StatReporter.report(configTrace, (resultList.isNotEmpty()).toString())
            return resultList
        }
        if(configFile.exists() && configFile.isDirectory ) {
            configFile.listFiles()?.forEach {
                // Only a non-empty TapManifest is parsed; every other directory entry is recorded
                // by name for plugin matching.
                if (it.name == "TapManifest") {
                    val byte = it.readBytes()
                    if (it.canRead() && byte.isNotEmpty()) {
                        resultList.add(Manifest.parse(byte))
                    }
                } else {
                    fileTree[it.name] = it.absolutePath
                }
            }
            // A directory without a usable TapManifest returns an empty list, whereas a missing
            // directory returns a default Manifest.
            if (resultList.isEmpty()) {
                StatReporter.report(configTrace, (resultList.isNotEmpty()).toString())
                return resultList
            }
            resultList[0].plugins.forEachIndexed { _, pluginInfo ->
                val paths = LinkedHashMap<String, String>()
                fileTree.entries.forEach {
                    // Matching is by substring, so plugin "ui" matches "ui.apk" and "mini_ui.apk".
                    // fileTree is a hash map, so when several files match, which one comes first
                    // is not defined.
                    if (it.key.contains(pluginInfo.name!!)) {
                        paths[it.key] = it.value
                    }
                }
                // A plugin with no matching file is left out of the result.
                val filePath = paths.values.firstOrNull() ?: return@forEachIndexed
                pluginsList.add(pluginInfo.copy(filePath = filePath))
            }
            // Only the first manifest is rewritten; directory names are unique, so there is at
            // most one TapManifest.
            resultList[0] = resultList[0].copy(
                plugins = pluginsList,
                isLocal = true,
                status = 0
            )
        }else {
            // A missing path, or a path that is a plain file, yields one default Manifest instead
            // of an empty list.
            val defaultConfigList = listOf(Manifest())
            //Added default configList failed
            StatReporter.report(configTrace, (defaultConfigList.isNotEmpty()).toString())
            return defaultConfigList
        }
        StatReporter.report(configTrace, (resultList.isNotEmpty()).toString())
        return resultList
    }

    fun setFileListener(fileListener: (String, File) -> Unit) {
        // Setting the same function again does nothing. A new listener is called at once with the
        // current file, but only for file-type or cloud-type entries.
        if (this.fileListener != fileListener) {
            this.fileListener = fileListener
            if (isFileType(this.configTrace.type) || isCloudType(this.configTrace.type)) {
                notifyFileListener()
            }
        }
    }
}
