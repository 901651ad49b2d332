/*
 * Downloads one config file, checks its signature and stores its content for later use. The
 * request is built from configItem.url, and the response body goes to a "temp_file" path.
 * verifyAndStore then reads the file's binary header and checks the content with ECDSA against
 * publicKey. If that passes, it writes the content to a "temp_config" path. loadConfig runs these
 * two steps in order. A null path from download makes the check return (false, null). Failures go
 * to the listener as status codes and errors instead of being thrown.
 */
package com.heytap.nearx.tangramconfig.cache2

import com.heytap.baselib.utils.SecurityUtils
import com.heytap.nearx.tangramconfig.api.ConfigTask
import com.heytap.nearx.tangramconfig.bean.ConfigBean
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.buffer
import com.heytap.nearx.tangramconfig.bean.sink
import com.heytap.nearx.tangramconfig.bean.source
import com.heytap.nearx.tangramconfig.cache.ConfigCacheManager
import com.heytap.nearx.tangramconfig.converter.HttpClient
import com.heytap.nearx.tangramconfig.converter.HttpRequest
import com.heytap.nearx.tangramconfig.listener.ConfigListener
import java.io.File
import java.io.IOException

internal class ConfigFetcher(
  private val dirConfig: ConfigCacheManager,
  private val client: HttpClient,
  private val listener: ConfigListener?,
  private val configItem: UpdateConfigItem,
  private val publicKey: String,
  private val timeout: Int
) : ConfigTask {

  companion object {
    const val DEFAULT_TIMEOUT = 30_000
    const val CONNECT_TIMEOUT_IN_MS = 10_000
    const val STATUS_DOWNLOADING = 0
    const val STATUS_VERIFYING = 1
    const val STATUS_VERIFICATION_FAILED = -101
  }

  /**
   * Built with this fetcher only when getResult first reads it.
   */
  private val clientLazy = lazy { ConfigClient(this) }

  override fun load(): ConfigDownloadOutcome = loadConfig()

  fun getConfigCode(): String = configItem.config_code.toString()

  @Throws(IOException::class)
  fun getResult(): ConfigDownloadOutcome = clientLazy.value.fetch()

  /**
   * Runs after the download even when it failed. The !! on config_code, type, version and
   * config_version throw NullPointerException if any is missing.
   */
  fun loadConfig(): ConfigDownloadOutcome {
    val path = download()
    val (success, filePath) = verifyAndStore(path)
    val configBean = ConfigBean(
      configItem.config_code!!,
      configItem.type!!,
      configItem.version!!,
      configItem.config_version!!,
      configItem.content?.toString() ?: ""
    )
    return ConfigDownloadOutcome(success, filePath, configBean)
  }

  /**
   * 下载配置文件
   */
  private fun download(): String? {
    try {
      val url = configItem.url
      url?.apply {
        listener?.onStatus(STATUS_DOWNLOADING)
        // The read timeout is capped at DEFAULT_TIMEOUT: 45_000 becomes 30_000, while 20_000 stays
        // 20_000.
        val request = HttpRequest.Builder()
          .url(this)
          .timeouts(
            CONNECT_TIMEOUT_IN_MS,
            if(timeout <= DEFAULT_TIMEOUT) timeout else DEFAULT_TIMEOUT, -1
          ).build()
        val response = client.sendRequest(request)
        // A failed response falls through to return null without calling onError.
        if (response.isSuccessful) {
          val cachePath =
            dirConfig.buildPath(
              configItem.config_code!!, configItem.version!!,
              params = "temp_file"
            )
          val file = File(cachePath)
          file.sink().buffer().apply {
            // A null body still creates the file, with no bytes in it.
            write(response.body() ?: byteArrayOf())
            flush()
            close()
          }
          return cachePath
        }
      }
    } catch (exception: Exception) {
      listener?.onError(exception)
    }
    return null
  }

  /**
   * 验证文件完整性并拷贝到cache目录
   */
  private fun verifyAndStore(path: String?): Pair<Boolean, String?> {
    path?.apply {
      try {
        listener?.onStatus(STATUS_VERIFYING)
        val file = File(this)
        val source = file.source().buffer()
        // Header layout: two skipped shorts, headLength, nameLength, the name, a version int, one
        // skipped byte, the signature, then the content up to the end of the file.
        source.readShort()
        source.readShort()
        val headLength = source.readInt()
        val nameLength = source.readShort()
        source.readByteArray(nameLength.toLong())
        // This header version, not configItem.version, names the stored content's path.
        val version = source.readInt()
        source.readByte()
        // 读取签名校验值
        val signature =
          source.readByteArray((headLength - 2 - nameLength - 4 - 1).toLong())
        // 读取content
        val content = source.readByteArray()
        source.close()
        if (SecurityUtils.ECDSA.verify(content, signature, publicKey)) {
          val tempPath = dirConfig.buildPath(
            getConfigCode(), version,
            params = "temp_config"
          )
          val cacheFile = File(tempPath)
          val sink = cacheFile.sink().buffer()
          sink.write(content)
          sink.flush()
          sink.close()
          // The downloaded file is deleted only after a successful check; on failure or exception
          // it stays on disk.
          file.delete()
          return Pair(true, tempPath)
        } else {
          listener?.onStatus(STATUS_VERIFICATION_FAILED)
          val exception = IllegalArgumentException("配置项文件头部签名校验失败....请检查下载配置项文件是否正常")
          listener?.onError(exception)
        }
      } catch (exception: Exception) {
        listener?.onError(exception)
      }
    }
    return Pair(false, null)
  }
}
