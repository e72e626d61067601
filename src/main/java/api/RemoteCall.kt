/*
 * Declares one callback taking a service client and an untyped result.
 */
package api

import com.google.android.gms.common.internal.BaseGmsClient

interface RemoteCall {
    fun accept(client: BaseGmsClient, result: Any?)
}
