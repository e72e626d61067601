package com.google.android.gms.common.internal

import common.Feature

/** Client of a bound service. */
abstract class BaseGmsClient {
    /** The features that the service offers. */
    abstract fun getAvailableFeatures(): Array<Feature>?

    /** The service's interface. */
    abstract fun getService(): Any
}
