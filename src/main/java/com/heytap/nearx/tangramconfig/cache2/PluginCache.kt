/*
 * Turns a successful download into an installed plugin directory and validates it. unpackToTarget
 * gunzips the downloaded file into a temp path and hands it to ApiUtils.moveIfValid for the target
 * directory. readManifest then loads TapManifest from the directory it is given and requires every
 * other file's MD5 to appear among the manifest's plugin MD5s. resolvePlugins runs these steps in
 * that order. The writing flag is set during unpacking and cleared only by releaseWriteLock. Any
 * validation failure gives an empty Manifest instead of an exception.
 */
package com.heytap.nearx.tangramconfig.cache2

import com.heytap.nearx.tangramconfig.api.ConfigPaths
import com.heytap.nearx.tangramconfig.api.ConfigTask
import com.heytap.nearx.tangramconfig.bean.Manifest
import com.heytap.nearx.tangramconfig.bean.buffer
import com.heytap.nearx.tangramconfig.bean.gzip
import com.heytap.nearx.tangramconfig.bean.sink
import com.heytap.nearx.tangramconfig.bean.source
import com.heytap.nearx.tangramconfig.device.ApiUtils
import com.heytap.nearx.tangramconfig.listener.ConfigListener
import java.io.File
import java.io.IOException
import java.sql.SQLException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

internal class PluginCache(
  private val pathProvider: ConfigPaths,
  private val fetchResult: ConfigDownloadOutcome,
  private val listener: ConfigListener?
) : ConfigTask {

  companion object {
    const val STATUS_UNZIP_SUCCESS = 2
    const val STATUS_WRITING = 3
    const val STATUS_WRITE_SUCCESS = 4
    const val MD5_ERROR = -6
  }

  /**
   * Shared between unpackToTarget, which claims it, and releaseWriteLock, which clears it.
   */
  private var writing: AtomicBoolean = AtomicBoolean(false)
  /**
   * Throws if the outcome carries no bean; tempPath and targetPath read it first.
   */
  private val beanLazy = lazy { fetchResult.configBean()!! }
  private val pluginLazy = lazy { PluginLoader(this) }
  /**
   * The "_plugin_temp" suffix and the different third argument keep this path apart from
   * targetPath for the same code and version.
   */
  private val tempPath
    get() = pathProvider.buildPath(
      "${beanLazy.value.configCode}_plugin_temp", beanLazy.value.version,
      2
    )
  private val targetPath
    get() = pathProvider.buildPath(
      beanLazy.value.configCode, beanLazy.value.version,
      3
    )

  override fun load(): Manifest = resolvePlugins()

  @Throws(IOException::class)
  fun getPluginManifest(): Manifest = pluginLazy.value.fetch()

  fun resolvePlugins(): Manifest {
    val targetFile = unpackToTarget(fetchResult)
    val manifest = readManifest(targetFile)
    // An empty manifest skips the release, so writing stays as unpackToTarget left it.
    if(manifest.plugins.isNotEmpty()) {
      releaseWriteLock(targetFile)
    }
    return manifest
  }

  //读取TapManifest
  //遍历获取配置Manifest下的已安装插件
  //遍历配置目录下的插件文件获取计算文件MD5值，判断文件MD5是否和TapManifest一致
  private fun readManifest(rootFile: File): Manifest {
    val md5List = CopyOnWriteArrayList<String>()
    // Uses the first readable, non-empty file named TapManifest. If there is none, plugins are
    // empty and the method ends with an empty Manifest.
    val manifest = if (rootFile.exists() && rootFile.isDirectory) {
      rootFile.listFiles { file ->
        isManifest(file)
      }?.firstOrNull()?.takeIf {
        it.canRead()
      }?.let {
        it.readBytes()
      }?.takeIf {
        it.isNotEmpty()
      }?.let {
        Manifest.fromBytes(it)
      } ?: Manifest()
    } else {
      return Manifest()
    }
    val plugins = manifest.plugins
    if (plugins.isNotEmpty()) {
      for (pluginInfo in plugins) {
        // A single plugin without an MD5 rejects the whole manifest.
        if (!pluginInfo.md5.isNullOrEmpty()) {
          md5List.add(pluginInfo.md5!!)
          continue
        }
        listener?.onError(
          RuntimeException(
            "TapManifest中" + pluginInfo.name
                + "插件文件MD5值为空...请检查TapManifest文件!"
          )
        )
        return Manifest()
      }
      // Each non-manifest file must match some listed MD5. One extra or altered file fails the
      // check, and duplicate MD5s in the list do no harm.
      rootFile.listFiles()?.filter {
        it.name != "TapManifest"
      }?.forEachIndexed { _, file ->
        val md5 = ApiUtils.md5(file)
        if (!md5List.contains(md5)) {
          listener?.onStatus(MD5_ERROR)
          listener?.onError(RuntimeException("${file.name}文件MD5值校验失败，${file.name} MD5：$md5 PluginInfo MD5：$md5List ...请检查插件文件！"))
          return Manifest()
        }
      }
      return manifest
    } else {
      return Manifest()
    }
  }

  private fun unpackToTarget(result: ConfigDownloadOutcome): File {
    val srcTmpFile = File(tempPath)
    val tgtTmpFile = File(targetPath)
    if (!tgtTmpFile.exists()) { // 若文件不存在则创建
      tgtTmpFile.mkdirs()
    }
    if (result.success()) {
      listener?.onStatus(STATUS_UNZIP_SUCCESS)
      // The first caller flips writing from false to true and unpacks. While writing is already
      // true, a later call unpacks again only if the temp file is missing. Otherwise it discards
      // the download and returns the temp path.
      if (writing.compareAndSet(false, true) || !srcTmpFile.exists()) {
        try {
          val sink = srcTmpFile.sink().buffer()
          val source = File(result.path()!!).source().gzip()
          sink.writeAll(source)
          sink.flush()
          sink.close()
          source.close()
          File(result.path()).delete()
          // The temp file is removed only when moveIfValid reports true.
          if (ApiUtils.moveIfValid(srcTmpFile, tgtTmpFile, listener)) {
            srcTmpFile.delete()
          }
        } catch (exception: Exception) {
          listener?.onError(exception)
        }
      } else {
        val tempFile = File(result.path())
        if (tempFile.exists()) {
          tempFile.delete()
        }
        return srcTmpFile
      }
    }
    // Also reached when the download failed; the directory made above then lacks TapManifest, so
    // readManifest yields an empty Manifest.
    return tgtTmpFile
  }

  /**
   * Only SQLException is caught here; any other exception from these calls reaches the caller.
   * STATUS_WRITE_SUCCESS carries the directory's absolute path.
   */
  private fun releaseWriteLock(file: File) {
    if (file.exists()) {
      listener?.onStatus(STATUS_WRITING)
      try {
        file.setWritable(true)
        writing.set(false)
        if (file.canRead()) {
          listener?.onStatus(STATUS_WRITE_SUCCESS, file.absolutePath)
        }
      } catch (exception: SQLException) {
        listener?.onError(exception)
      }
    }
  }

  private fun isManifest(file: File) = file.name == "TapManifest"
}
