/*
 * Holds the client side of a binder-based location service. LocationClient reports the service's
 * features and hands out a LocationServiceProxy. ParcelUtil frames nullable Parcelables behind a
 * 0/1 flag, and CallbackRegistration parcels a type and four binders. TaskResultBinder is a local
 * Binder that completes a TaskCompletionSource when the service calls it back with a location.
 */
package location

import android.location.Location
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import binder.BaseProxy
import com.google.android.gms.common.internal.BaseGmsClient
import common.Feature
import tasks.TaskCompletionSource

interface LocationCall

class LocationClient(private val service: LocationServiceProxy, private val features: Array<Feature>?) : BaseGmsClient() {
    override fun getAvailableFeatures() = features

    override fun getService() = service
}

class LocationServiceProxy(remote: IBinder) : BaseProxy(remote, DESCRIPTOR) {
    companion object {
        /**
         * Sent as the interface token by BaseProxy.obtainParcel and checked by the service's
         * enforceInterface, so both sides need this exact string.
         */
        const val DESCRIPTOR = "location.ILocationService"
    }
}

/** Writes a Parcelable after a presence flag, 0 or 1, and reads it back. */
object ParcelUtil {
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        // A null value writes only the 0 flag, which lets readParcelable return null without
        // calling the creator.
        parcel.writeInt(if (value == null) 0 else 1)
        value?.writeToParcel(parcel, 0)
    }

    fun <T> readParcelable(parcel: Parcel, creator: Parcelable.Creator<T>): T? =
        if (parcel.readInt() == 0) null else creator.createFromParcel(parcel)
}

/** Asks for location updates through [callback]. */
class CallbackRegistration(
    val type: Int,
    val listener: IBinder?,
    val callback: IBinder?,
    val transport: IBinder?,
    val cookie: IBinder?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        // CREATOR reads the binders back in this same order, and nulls are allowed.
        for (binder in arrayOf(listener, callback, transport, cookie)) dest.writeStrongBinder(binder)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CallbackRegistration> {
            override fun createFromParcel(source: Parcel) = CallbackRegistration(
                source.readInt(), source.readStrongBinder(), source.readStrongBinder(),
                source.readStrongBinder(), source.readStrongBinder()
            )

            override fun newArray(size: Int) = arrayOfNulls<CallbackRegistration>(size)
        }
    }
}

/** Completes [completionSource] with the location that the service calls back with, null too. */
class TaskResultBinder(private val completionSource: TaskCompletionSource) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Any transaction code completes the source, and a 0 flag completes it with null.
        completionSource.setResult(ParcelUtil.readParcelable(data, Location.CREATOR))
        return true
    }
}
