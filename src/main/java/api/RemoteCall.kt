package api

import com.google.android.gms.common.internal.a_2

interface RemoteCall {
    fun accept(client: a_2, result: Any?)
}
