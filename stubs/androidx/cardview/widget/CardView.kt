// Stand-in for AndroidX's CardView, an AAR whose resources only an Android build links:
// a FrameLayout with the two padding flags that cards are laid out by.
package androidx.cardview.widget

import android.content.Context
import android.widget.FrameLayout

class CardView(context: Context) : FrameLayout(context) {
    private var useCompatPadding = false
    private var preventCornerOverlap = true

    fun getUseCompatPadding() = useCompatPadding

    fun setUseCompatPadding(value: Boolean) {
        useCompatPadding = value
    }

    fun getPreventCornerOverlap() = preventCornerOverlap

    fun setPreventCornerOverlap(value: Boolean) {
        preventCornerOverlap = value
    }
}
