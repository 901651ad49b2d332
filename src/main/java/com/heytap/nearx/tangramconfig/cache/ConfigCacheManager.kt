/*
 * Keeps a product's cached configurations on disk, in app databases and in a ConfigStore
 * preferences file, with one set per process, environment and set of match conditions. The
 * constructor builds a config name, a database prefix and a preferences key from those inputs and
 * opens the store. Directories are created lazily under a root directory. prepareCompatibleConfigs
 * must run before anything that reads conditionDires, because it chooses the primary or the
 * compatible condition directory and may rebuild the prefix, the key and the store. Listing keeps
 * the newest version for each name and deletes older copies it finds, and the cleanup methods
 * remove other conditions and stale versions.
 */
package com.heytap.nearx.tangramconfig.cache

import android.content.Context
import com.heytap.common.Logger2
import com.heytap.nearx.tangramconfig.Environment2
import com.heytap.nearx.tangramconfig.api.ConfigPaths
import com.heytap.nearx.tangramconfig.bean.ConfigBean
import com.heytap.nearx.tangramconfig.device.ApiUtils
import com.heytap.nearx.tangramconfig.device.LogUtils
import com.heytap.nearx.tangramconfig.device.ProcessUtils
import com.heytap.nearx.tangramconfig.model.MatchConditions
import java.io.File
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 配置缓存管理
 */
class ConfigCacheManager(
    private val context: Context,
    env: Environment2,
    val productId: String,
    configRootDir: String,
    val configInfo: MatchConditions?,
    private val logger: Logger2?,
    val debug: Boolean,
    processName: String,
    private val subConfigInfo: MatchConditions?
) : ConfigPaths {

    /**
     * Built as "TCG_" + productId + "_" + process + an optional "_test"; for example "p1" in
     * process "app" in a test environment gives "TCG_p1_app_test". It names the root subdirectory
     * and feeds the prefix and the key.
     */
    private val configName: String//标记区分不同进程，不同条件下的缓存
    /**
     * A var because prepareCompatibleConfigs rebuilds it from the compatible suffix.
     */
    private var databasePrefix: String//DataBase的前缀
    private var uniqueSuffix: String//条件的目录后缀
    /**
     * Built from the digest of subConfigInfo; it is used only when prepareCompatibleConfigs falls
     * back to the compatible directory.
     */
    private val compatibleSuffix: String//条件的目录后缀

    /**
     * Reassigned, and the store recreated, when the compatible suffix is adopted.
     */
    var sharedPreferenceKey: String // SharedPreferences的Key
        private set

    var cachedVersion = -1

    /**
     * Always bound to the current sharedPreferenceKey, so it is replaced whenever that key
     * changes.
     */
    private var configStore: ConfigStore

    init {
        val digestString: (String) -> String? = { ApiUtils.digest(it) }
        // With a null configInfo, string concatenation appends the literal "null", so every
        // instance without conditions shares the suffix "TCG_Nearxnull".
        uniqueSuffix = "TCG_Nearx" + configInfo?.toString()?.let(digestString)
        compatibleSuffix = "TCG_Nearx" + subConfigInfo?.toString()?.let(digestString)
        // An empty processName means the name of the running process is looked up instead.
        val realProcessName = if (processName.isNotEmpty()) {
            processName
        } else {
            ProcessUtils.currentProcessName(context)
        }
        configName = "TCG_" + productId + '_' + realProcessName + if (env.isTestOrDev()) "_test" else ""
        databasePrefix = "TCG_Nearx_" + configName + '_' + uniqueSuffix + '_'
        // The key holds a digest of configName, not the raw name; cleanOtherConditions matches
        // other preference files by that same digest prefix.
        sharedPreferenceKey = "TCG@Nearx_" + ApiUtils.digest(configName) + '_' + uniqueSuffix

        logMessage("create configDirName : $configName")
        logMessage("create databasePrefix : $databasePrefix")
        logMessage("create sharePreferenceKey : $sharedPreferenceKey")
        configStore = ConfigStore(context, sharedPreferenceKey)
    }

    /**
     * 配置根目录：{configRootDir}/{configName}，无法创建时使用应用默认目录
     */
    private val configDir: File by lazy {
        // A non-empty root directory is tried first, with mkdirs creating any missing parents. If
        // it cannot be created, the app-private directory from Context.getDir is used, the same as
        // when no root is given.
        if (configRootDir.isNotEmpty()) {
            //选择用户设置目录
            File(configRootDir + File.separator + configName).let { dir ->
                //存在用户目录直接返回
                if (dir.exists() || dir.mkdirs()) {
                    dir
                } else {
                    logMessage("create Dir[$dir] failed.., use Default Dir")
                    //用户目录无法创建则回落使用默认的方式
                    logMessage("create 000 configDirName : $configName")
                    context.getDir(configName, Context.MODE_PRIVATE)
                }
            }
        } else {
            //默认的方式
            context.getDir(configName, Context.MODE_PRIVATE)
        }
    }

    /**
     *  不同条件创建不同目录
     */
    private val conditionDir: File by lazy {
        val temp = File.separator
        logMessage("create condition dir : $configDir$temp$uniqueSuffix")
        // mkdir is enough here because reading configDir has already created the parent directory.
        File("$configDir$temp$uniqueSuffix").apply {
            if (!exists()) {
                mkdir()
            }
        }

    }

    /**
     *  兼容条件对应的目录
     */
    private val compatibleDir: File by lazy {
        val temp = File.separator
        logMessage("create condition dir : $configDir$temp$compatibleSuffix")
        File("$configDir$temp$compatibleSuffix").apply {
            if (!exists()) {
                mkdir()
            }
        }

    }

    /**
     * Makes the compatibility check run only once per instance.
     */
    private var needCompatiblesCheck = false //是否检测过兼容文件

    /**
     * {conditionDires}/files
     */
    private val fileConfigDir: File by lazy {
        val temp = File.separator
        logMessage("create fileConfigDir : $conditionDires$temp" + "files")

        // Reads conditionDires, which is lateinit, so first access before prepareCompatibleConfigs
        // throws UninitializedPropertyAccessException.
        File(conditionDires.toString() + temp + "files").apply {
            if (!exists()) {
                mkdir()
            }
        }
    }

    /**
     * {conditionDires}/temp（懒加载）
     */
    private val lazyTempDir: File by lazy {
        File(conditionDires.toString() + File.separator + "temp").apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    /**
     * {conditionDires}/temp，每次访问时确保目录存在
     */
    private val tempDir: File
        get() = File(conditionDires.toString() + File.separator + "temp").apply {
            // The path is rebuilt and the directory recreated on every access, so temp files still
            // get a directory after it has been deleted.
            if (!exists()) {
                mkdirs()
            }
        }

    /**
     * Type 1 maps to an app database path, and types 2 and 3 map to files under fileConfigDir. Any
     * other type gets a temp path with a random UUID, so each call returns a new name; for example
     * id "abc", version 3, type 2 gives ".../files/TCG_Nearx_abc@3".
     */
    override fun buildConfigPath(configId: String, configVersion: Int, configType: Int, endfix: String): String {
        val configName = "$configId@$configVersion"
        return when (configType) {
            1 -> context.getDatabasePath(databasePrefix + configName).absolutePath
            2 -> fileConfigDir.toString() + File.separator + "TCG_Nearx_$configName"
            3 -> fileConfigDir.toString() + File.separator + File.separator + "TCG_Nearx_$configName"
            else -> tempDir.toString() + File.separator + "TCG_Nearx_" + configName + '_' + UUID.randomUUID().toString() + '_' + endfix
        }
    }

    /**
     * 列出所有已经缓存的configs
     */
    fun listCachedConfigs(fileConfigDir: File): List<ConfigBean> {
        val caches = CopyOnWriteArrayList<ConfigBean>()
        fileConfigDir.listFiles { item ->
            isConfigDir(item)
        }?.forEach {
            logMessage(">> local cached fileConfig is $it")
            // A plain file is recorded as type 2 and a directory as type 3.
            addCachedConfig(if (it.isFile) 2 else 3, caches, it)
        }

        // Databases count only if they match the current prefix followed by name@digits, for
        // example prefix + "abc@4"; these are type 1.
        context.databaseList()
            .filter { Regex("^$databasePrefix\\S+@\\d+$").matches(it) }
            .forEach { addCachedConfig(1, caches, File(it)) }

        // addCachedConfig puts a newer version at the front without removing the older bean.
        // Keeping only the first entry for each name therefore returns the newest version, and
        // across types the entry that was listed first wins.
        val resultCaches = HashSet<String>()
        return arrayListOf<ConfigBean>().apply {
            caches.forEach { if (resultCaches.add(it.name)) add(it) }
        }
    }

    /**
     * 列出所有已经缓存的configs
     */
    fun listAllConfigs(): List<ConfigBean> {
        // Same scan as listCachedConfigs, but over fileConfigDir, so it needs conditionDires to be
        // set.
        val caches = CopyOnWriteArrayList<ConfigBean>()

        fileConfigDir.listFiles { item ->
            isConfigFile(item)
        }?.forEach {
            logMessage(">> local cached fileConfig is $it")
            addCachedConfig(if (it.isFile) 2 else 3, caches, it)
        }

        context.databaseList()
            .filter { Regex("^$databasePrefix\\S+@\\d+$").matches(it) }
            .forEach { addCachedConfig(1, caches, File(it)) }

        val resultCaches = HashSet<String>()
        return arrayListOf<ConfigBean>().apply {
            caches.forEach { if (resultCaches.add(it.name)) add(it) }
        }
    }


    /**
     * 准备兼容文件和目录
     * 如果需要兼容则将兼容目录提到正式目录使用
     */
    fun prepareCompatibleConfigs(): Boolean {
        // Only the first call does the check. Every later call returns true, even if the first
        // call returned false.
        if (!needCompatiblesCheck) {
            needCompatiblesCheck = true
            //这个目录存在就走正常方式,即使有兼容文件也不会走兼容方式
            val fileConfigDir = File(conditionDir.toString() + File.separator + "files")
            //使用正式目录
            conditionDires = conditionDir
            val compatibleDir = File("${this.compatibleDir}${File.separator}files")
            // The primary files directory wins if it exists. Scanning a directory also deletes
            // older duplicate versions, through addCachedConfig.
            if (fileConfigDir.exists() && listCachedConfigs(fileConfigDir) != null) {
                //使用正式目录
                conditionDires = conditionDir
            } else {
                if (compatibleDir.exists() && listCachedConfigs(compatibleDir) != null) {
                    LogUtils.log("DirConfig", "ready to use compatible config and direction !")
                    // Switches the suffix, prefix, key and store together, so that later database,
                    // preference and path lookups all point to the compatible set.
                    uniqueSuffix = compatibleSuffix
                    conditionDires = this.compatibleDir
                    databasePrefix = "TCG_Nearx_" + configName + '_' + uniqueSuffix + '_'
                    sharedPreferenceKey = "TCG@Nearx_" + ApiUtils.digest(configName) + '_' + uniqueSuffix
                    configStore = ConfigStore(context, sharedPreferenceKey)
                    return true
                } else {
                    //使用正式目录
                    conditionDires = conditionDir
                }
            }
            return false
        } else {
            logMessage("needCompatibles needn't do it again !")
        }
        return true
    }

    /**
     * Assigned only in prepareCompatibleConfigs; fileConfigDir, lazyTempDir and tempDir all
     * resolve under it.
     */
    lateinit var conditionDires: File

    /**
     *  清除所有其他条件的缓存
     */
    fun cleanOtherConditions() {
        // Deletes every "TCG_Nearx" entry in configDir except the current suffix directory, which
        // includes the unused one of the primary and compatible directories.
        configDir.listFiles().filter { it.name.startsWith("TCG_Nearx") && it.name != uniqueSuffix }.forEach {
            logMessage("delete other conditions file source: $it")
            deleteRecursively(it)
        }

        // Keeps databases that belong to this configName but carry a prefix other than the current
        // one, and deletes them.
        context.databaseList()
            .filter { Regex("TCG_Nearx_${configName}_\\S+@\\d+$").matches(it) }
            .filter { !Regex("^$databasePrefix\\S+@\\d+$").matches(it) }
            .forEach {
                logMessage("delete other conditions data source: $it")
                context.deleteDatabase(it)
            }

        // Picks preference files with this config's digest prefix, apart from the current key's
        // file.
        configStore.sharedPrefsDir()?.listFiles { rootFile, name
            ->
            name.startsWith("TCG@Nearx_" + ApiUtils.digest(configName) + "_")
                    && name != "${sharedPreferenceKey}.xml" //排除当前条件的sharedPrefs
        }?.forEach {
            logMessage("delete other conditions sharedPreference: $it")
            val preKeyName = it.name
            val index = preKeyName.indexOf(".", 6)
            val configPreferKey = if (index == -1) preKeyName else preKeyName.substring(0, index)
            configStore.deleteSharedPreference(context, configPreferKey)
            it.delete()
        }

    }

    /**
     *  清理旧版本
     */
    fun cleanOldData(configId: String, configType: Int, configFile: File) {
        // Deletes every version of configId, with any number after "@", under the current prefix.
        // For files, it deletes every sibling of configFile whose name matches "TCG_Nearx_" +
        // configId + "@digits".
        if (configType == 1) {
            context.databaseList()
                .filter {
                    Regex(
                        "^" + databasePrefix + configId + "@\\d+$"
                    ).matches(it)
                }
                .forEach {
                    context.deleteDatabase(it)
                    logMessage("delete old data source($configType): $it")
                }
        } else {
            configFile.parentFile?.listFiles { _, name
                ->
                name.matches(
                    ("^TCG_Nearx_" + configId + "@\\d+$").toRegex()
                )
            }?.forEach {
                it.delete()
                logMessage("delete old data source($configType): $it")
            }
        }

        //remove sharedPreference key
        configStore.remove(configId)
        // Also drops the stored current version and maximum version for this id.
        configStore.remove("max_$configId")
    }

    /**
     * 丰富的解析configName
     */
    private fun File.parseConfigName(configType: Int): Pair<String, Int> {
        // Removes the fixed prefix by its length, then splits on "@". For example
        // "TCG_Nearx_abc@7" gives ("abc", 7), and a version part that is not a number gives 0.
        val name = name.substring(
            when (configType) {
                2, 3 -> "TCG_Nearx_"
                else -> databasePrefix
            }.length
        )
        val parts = name.split("@")
        return parts.first() to (parts.last().toIntOrNull() ?: 0)
    }


    private fun addCachedConfig(configType: Int, caches: MutableList<ConfigBean>, cachedFile: File) {
        val (cachedName, cachedVersion) = cachedFile.parseConfigName(configType)
        val cachedNameConfig = caches.firstOrNull { it.name == cachedName }
        if (cachedNameConfig == null) {
            caches.add(ConfigBean(cachedName, configType, cachedVersion))
        } else {
            if (cachedNameConfig.version < cachedVersion) {
                val oldConfigFile = if (configType == 1) {
                    File(buildConfigPath(cachedName, cachedNameConfig.version, configType))
                } else {
                    File(cachedFile.parentFile, "TCG_Nearx_$cachedName@${cachedNameConfig.version}")
                }
                oldConfigFile.deleteConfigSource(configType)
                logMessage("delete old data source($configType): ${oldConfigFile}")
                caches.add(0, ConfigBean(cachedName, configType, cachedVersion))
            } else {
                logMessage("delete old data source($configType): $cachedNameConfig")
                cachedFile.deleteConfigSource(configType)
            }
        }
    }

    private fun logMessage(message: String, tag: String = "DirData") {
        logger?.log(tag, message)
    }


    fun hasConfig(configId: String, configType: Int): Boolean {
        // Reads the flag stored under "id_type" by setConfigFlag; it is false when the flag is
        // absent.
        return configStore.getBoolean("${configId}_$configType", false)
    }

    /**
     * 删除文件、DataBase
     */
    private fun File.deleteConfigSource(configType: Int) {
        // Databases must go through deleteDatabase, and other sources are deleted as plain files.
        if (configType == 1) context.deleteDatabase(name) else delete()
    }

    /**
     * 递归删除文件
     */
    private fun deleteRecursively(file: File) {
        // Children are deleted first, because File.delete does not remove a directory that still
        // has entries.
        if (file.isDirectory) {
            // 先删除子文件或文件夹
            file.listFiles()?.forEach { deleteRecursively(it) }
        }
        // 然后删除自己
        file.delete()
    }

    /**
     * 判断文件名是否包含TCG_Nearx
     */
    private fun isConfigDir(file: File): Boolean {
        return file.name.contains("TCG_Nearx")
    }

    /**
     * 判断文件名是否包含TCG_Nearx
     */
    private fun isConfigFile(file: File): Boolean {
        return file.name.contains("TCG_Nearx")
    }

    /**
     * 更新产品版本号
     */
    fun setProductVersion(productVersion: Int) {
        configStore.putInt("ProductVersion", productVersion)
        logMessage("update product version. {ProductVersion -> $productVersion}", "DataSource")
    }

    /**
     * 记录配置信息
     */
    fun setConfigFlag(configId: String, configType: Int) {
        configStore.putBoolean("${configId}_$configType", true)
    }

    /**
     * 设置配置版本号
     */
    fun setConfigVersion(configId: String, version: Int) {
        configStore.putInt(configId, version)
    }

    /**
     * 保存最新版本号
     */
    fun setMaxVersion(configId: String, version: Int) {
        configStore.putInt("max_$configId", version)
    }

    /**
     * 获取当前版本号
     */
    fun getConfigVersion(configId: String, default: Int = Int.MIN_VALUE): Int {
        // The default of Int.MIN_VALUE lets callers tell that no version has been stored.
        return configStore.getInt(configId, default)
    }

    /**
     * 获取当前最新版本号
     */
    fun getMaxVersion(configId: String, default: Int = Int.MIN_VALUE): Int {
        return configStore.getInt("max_$configId", default)
    }

    /**
     * 获取产品版本号
     */
    fun getProductVersion(): Int {
        return configStore.getInt("ProductVersion", 0)
    }

    fun getConditionsDimen(): Int {
        return configStore.getInt("ConditionsDimen", 0)
    }
}
