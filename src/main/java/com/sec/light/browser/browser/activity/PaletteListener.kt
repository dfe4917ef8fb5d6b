package com.sec.light.browser.browser.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.constraintlayout.widget.ConstraintLayout
import app.main.handlers.ui.utils.ColorUtils
import app.logging.LogFacade
import com.sec.light.browser.R
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target

// Listener để xử lý màu khi palette đã được tạo
internal class PaletteListener(
    private val activity: BrowserActivity, // Tham chiếu đến activity
    private val defaultColor: Int,      // Màu mặc định nếu không lấy được màu từ palette
    private val background: Drawable?   // Drawable nền cần nhuộm màu, nếu có
) : Palette.PaletteAsyncListener {

    /**
     * Runs once the palette is ready. A null palette or missing swatch falls back to defaultColor,
     * and the result is always forced opaque.
     */
    override fun onGenerated(palette: Palette?) {
        // Lấy màu từ palette, nếu không có thì dùng màu mặc định
        var color = palette?.getSwatchForTarget(
            Target.VIBRANT,
        )?.rgb ?: defaultColor

        // Đảm bảo màu hoàn toàn không trong suốt (alpha = 255)
        color = color or -0x1000000

        // With window tinting on, only dark colors are mixed with defaultColor; otherwise every
        // color is. Luminance weights R, G, B by 0.3, 0.59 and 0.11, so pure red 0xFFFF0000 gives
        // 76. Repeating it into all three bytes and comparing with 0x727272 is the same as
        // luminance below 0x72.
        if (activity.tintWindowBackground) {
            // Tính toán độ sáng của màu (luminance)
            val luminance =
                (0.3f * (255 and color.shr(16))).toInt() + (0.59 * (255 and color.shr(8))).toInt() + (0.11 * (255 and color)).toInt() and 0xFF
            // Nếu màu quá tối, trộn với màu mặc định
            if ((luminance shl 8) + luminance + (luminance shl 16) < 0x727272) {
                color = ColorUtils.mixColor(defaultColor, color, 0.25f)
            }
        } else {
            // Nếu nền cửa sổ không được tô màu, luôn trộn với màu mặc định
            color = ColorUtils.mixColor(defaultColor, color, 0.25f)
        }

        val window = activity.window
        if (!activity.tintWindowBackground) {
            // Đặt màu nền cho cửa sổ là màu đen
            window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        }

        // toolbarColor is read before the animation changes it, so initialSearchColor is derived
        // from the color currently shown.
        val currentColor = activity.toolbarColor
        val finalSearchColor: Int

        // Xác định màu cho thanh tìm kiếm và trạng thái, dựa trên màu hiện tại hoặc màu mới
        val initialSearchColor = if (currentColor ==
            defaultColor
        ) {
            Color.WHITE
        } else {
            ColorUtils.interpolateColor(0.25f, currentColor, Color.WHITE)
        }
        finalSearchColor = if (color == defaultColor) {
            Color.WHITE
        } else {
            ColorUtils.interpolateColor(0.25f, color, Color.WHITE)
        }

        LogFacade.log("finalSearchColor =$finalSearchColor")
        LogFacade.log("finalSearchColor R.color.main_menu_icon =${R.color.main_menu_icon}")
        // When the search color is white, the status bar uses R.color.main_menu_icon instead of
        // white.
        if (finalSearchColor == Color.WHITE) {
            window.statusBarColor = ContextCompat.getColor(activity, R.color.main_menu_icon)
        } else {
            window.statusBarColor = finalSearchColor
        }

        val finalColor = color // Màu mới sẽ được sử dụng trong animation

        // Tạo animation cho việc thay đổi màu
        val animation: Animation = object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,   // Tiến độ của animation
                t: Transformation       // Đối tượng biến đổi
            ) {
                // Nội suy màu mơ so với màu hiện tại và màu mới dựa trên tiến độ animation
                val blended = ColorUtils.interpolateColor(
                    interpolatedTime,
                    activity.toolbarColor,
                    finalColor                    // Màu mới (đã được xử lý alpha)
                )
                // With tinting on, the shared window drawable is recolored and reapplied through
                // mainHandler. Otherwise only the passed background is tinted, and nothing happens
                // when it is null.
                if (activity.tintWindowBackground) {
                    // Cập nhật màu của color drawable làm nền cửa sổ
                    activity.windowBackgroundDrawable.color = blended
                    // Đặt màu nền cho cửa sổ trên luồng UI
                    activity.mainHandler.post {
                        window.setBackgroundDrawable(activity.windowBackgroundDrawable)
                    }
                } else {
                    // Nhuộm màu cho background gốc (nếu có)
                    background?.let { ColorUtils.tintDrawable(it, blended) }
                }
                // toolbarColor is overwritten every frame, so the next frame blends from this
                // frame's result, not from the starting color.
                activity.toolbarColor = blended // Cập nhật màu hiện tại của activity
                // Đặt màu nền cho layout Toolbar
                activity.findViewById<ConstraintLayout>(R.id.toolbar_layout)
                    .setBackgroundColor(blended)

                // Nội suy và đặt màu cho thanh tìm kiếm
                activity.searchBackground?.background?.apply {
                    ColorUtils.tintDrawable(
                        this,
                        ColorUtils.interpolateColor(interpolatedTime, initialSearchColor, finalSearchColor),
                    )
                }
            }
        }


        animation.duration = 300 // Thời gian animation là 300ms
        // Bắt đầu animation cho Toolbar layout
        activity.findViewById<ConstraintLayout>(R.id.toolbar_layout)
            .startAnimation(animation)
    }
}
