/*
 * Represents the outcome of a race as a deferred action that callers run later with a selector,
 * position and call; the companion supplies a no-op result and one that rethrows a stored
 * exception.
 */
package com.heytap.nearx.okhttp3.internal.connection

import com.heytap.nearx.okhttp3.Call
import java.io.IOException

interface ResultTask {

  @Throws(IOException::class)
  fun execute(connectionSpecSelector: ConnectionSpecSelector, position: Int, call: Call)

  companion object {

    /** A result that does nothing when executed. */
    val EMPTY: ResultTask = object : ResultTask {

      override fun execute(connectionSpecSelector: ConnectionSpecSelector, position: Int, call: Call) {
      }
    }

    /** A result that rethrows [ex] when executed. */
    fun withException(ex: java.lang.Exception): ResultTask = object : ResultTask {

      override fun execute(connectionSpecSelector: ConnectionSpecSelector, position: Int, call: Call) {
        throw ex
      }
    }
  }
}
