package com.google.android.gms.common.internal

import common.Feature

/** Client of a bound service. */
abstract class a_2 {
    /** The features that the service offers. */
    abstract fun k(): Array<Feature>?

    /** The service's interface. */
    abstract fun m(): Any
}
