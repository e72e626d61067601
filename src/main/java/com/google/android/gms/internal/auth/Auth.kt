package com.google.android.gms.internal.auth

import android.graphics.drawable.Drawable
import android.view.View

/** Joins a card [n] to its background [m]. */
class m_2(@JvmField val m: Drawable, @JvmField val n: View) {
    init {
        n.background = m
    }

    /** Sets the card's shadow padding. */
    fun O(left: Int, top: Int, right: Int, bottom: Int) = n.setPadding(left, top, right, bottom)
}

/** A metadata decoder. */
interface n_2
