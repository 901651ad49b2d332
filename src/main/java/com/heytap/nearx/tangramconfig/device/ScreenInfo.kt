/*
 * Reads the default display's pixel width and height through the window manager and returns them
 * as a Size, swapping them when the configuration reports landscape. Each getter builds its own
 * DisplayMetrics, so getOrientedSize queries the display twice.
 */
package com.heytap.nearx.tangramconfig.device

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.WindowManager
import com.heytap.nearx.tangramconfig.model.Size

object ScreenInfo {


    // 获取横竖屏状态的宽高
    fun getOrientedSize(context: Context): Size {
        var width = getScreenWidth(context)
        var height = getScreenHeight(context)
        // The copies let the swap read the values from before either variable is reassigned; a
        // 1080 by 2400 reading in landscape gives Size(2400, 1080).
        val screenHeight = height
        val screenWidth = width
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = screenHeight
            height = screenWidth
        }
        return Size(width, height)
    }

    // 获取屏幕宽度
    fun getScreenWidth(context: Context): Int {
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    // 获取屏幕高度
    fun getScreenHeight(context: Context): Int {
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }
}
