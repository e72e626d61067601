package card

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import kotlin.math.cos

/** A card's background: a rounded rectangle of [radius]. */
class RoundDrawable(val radius: Float) : Drawable() {
    var padding = 0f
    var insetForPadding = false
    var insetForRadius = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    /** The drawn rectangle becomes [bounds] (its own when null), inset by the shadow when [insetForPadding]. */
    fun updateBounds(bounds: Rect?) {
        rect.set(bounds ?: getBounds())
        if (insetForPadding) {
            rect.inset(
                ShadowMath.horizontalPadding(padding, radius, insetForRadius),
                ShadowMath.verticalPadding(padding, radius, insetForRadius)
            )
        }
    }

    override fun onBoundsChange(bounds: Rect) = updateBounds(bounds)

    override fun draw(canvas: Canvas) = canvas.drawRoundRect(rect, radius, radius, paint)

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

/** How far a card's shadow reaches past the card. */
object ShadowMath {
    fun horizontalPadding(elevation: Float, radius: Float, preventCornerOverlap: Boolean) =
        elevation + cornerDepth(radius, preventCornerOverlap)

    fun verticalPadding(elevation: Float, radius: Float, preventCornerOverlap: Boolean) =
        1.5f * elevation + cornerDepth(radius, preventCornerOverlap)

    /** How deep a rounded corner cuts into the content, where the card keeps its content clear of it. */
    private fun cornerDepth(radius: Float, preventCornerOverlap: Boolean) =
        if (preventCornerOverlap) (1 - cos(Math.toRadians(45.0))).toFloat() * radius else 0f
}

/** Joins a card [cardView] to its background [cardBackground]. */
class CardViewDelegate(@JvmField val cardBackground: Drawable, @JvmField val cardView: View) {
    init {
        cardView.background = cardBackground
    }

    /** Sets the card's shadow padding. */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) = cardView.setPadding(left, top, right, bottom)
}
