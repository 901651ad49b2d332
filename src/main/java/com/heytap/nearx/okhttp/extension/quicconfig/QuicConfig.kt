/*
 * Reads the QUIC cloud-control switches for callers outside the network component. Each getter
 * asks HeyCenter for a QuicConfigLogic service and fetches its QuicConfigEntity. It falls back to
 * a fixed default when the input, the service or the entity is missing. An entity whose enable is
 * 0 counts as switched off, so every flag reads false and the stream limit reads the default.
 */
package com.heytap.nearx.okhttp.extension.quicconfig

import android.content.Context
import com.heytap.common.Logger2
import com.heytap.nearx.taphttp.core.HeyCenter

/**
 * 此类用于网络组件外部获取云控配置信息
 */
object QuicConfig {

    /**
     * Fallback stream limit, and also the only value the limit getter accepts from config.
     */
    const val MAX_STREAMS_DEFAULT = 1
    const val quicConfig = "QuicConfig"

    /**
     *如果service为空，或者其他条件满足，返回1
     * 如果满足最终的条件后，在1-1的范围内，使用max_concurrent_streams字段，如果小于1或者大于1，使用1
     */
    fun getMaxConcurrentStreams(heyCenter: HeyCenter?): Int {
        if (heyCenter == null) {
            return MAX_STREAMS_DEFAULT
        }
        val logicService =
            HeyCenter.getService(QuicConfigLogic::class.java)
        if (HeyCenter.getService(QuicConfigLogic::class.java) != null) {
            val quicConfigEntity =
                (logicService as QuicConfigLogic).quicConfigEntity(heyCenter.context, heyCenter.logger)
            if (quicConfigEntity != null) {
                if (quicConfigEntity.enable == 0) return MAX_STREAMS_DEFAULT
                // Only exactly 1 passes the 1..1 range, so a configured 4 or 0 falls through to
                // MAX_STREAMS_DEFAULT and every path returns 1.
                if (quicConfigEntity.max_concurrent_streams in 1..1) return quicConfigEntity.max_concurrent_streams
            }
        }
        return MAX_STREAMS_DEFAULT
    }

    /**
     * True only when config is enabled and is_closed_reuse is 1; a null context, an absent service
     * or a null entity gives false.
     */
    fun isClosedReuse(context: Context?, logger: Logger2): Boolean {
        if (context == null) {
            return false
        }
        if (HeyCenter.getService(QuicConfigLogic::class.java) != null) {
            val quicConfigEntity = (HeyCenter.getService(QuicConfigLogic::class.java) as QuicConfigLogic)
                .quicConfigEntity(context, logger)
            if (quicConfigEntity != null) {
                if (quicConfigEntity.enable == 0) return false
                if (quicConfigEntity.is_closed_reuse == 1) return true
            }
        }
        return false
    }

    /**
     * Same gating as isClosedReuse, reading is_closed_quic instead; a value of 2 with enable 1
     * still returns false.
     */
    fun isClosedQuic(context: Context?, logger: Logger2): Boolean {
        if (context == null) {
            return false
        }
        if (HeyCenter.getService(QuicConfigLogic::class.java) != null) {
            val quicConfigEntity = (HeyCenter.getService(QuicConfigLogic::class.java) as QuicConfigLogic)
                .quicConfigEntity(context, logger)
            if (quicConfigEntity != null) {
                if (quicConfigEntity.enable == 0) return false
                if (quicConfigEntity.is_closed_quic == 1) return true
            }
        }
        return false
    }

    /**
     * Same gating again, reading is_close_0rtt; only the exact value 1 returns true.
     */
    fun isCloseZeroRtt(context: Context?, logger: Logger2): Boolean {
        if (context == null) {
            return false
        }
        if (HeyCenter.getService(QuicConfigLogic::class.java) != null) {
            val quicConfigEntity = (HeyCenter.getService(QuicConfigLogic::class.java) as QuicConfigLogic)
                .quicConfigEntity(context, logger)
            if (quicConfigEntity != null) {
                if (quicConfigEntity.enable == 0) return false
                if (quicConfigEntity.is_close_0rtt == 1) return true
            }
        }
        return false
    }
}
