// Stand-in for the device's location service, which runs in another app there:
// answers the three last-location calls with the location it holds, null allowed.
package location

import android.location.Location
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import binder.BaseProxy
import request.LastLocationRequest

class LocationService(private val location: Location?) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        data.enforceInterface(LocationServiceProxy.DESCRIPTOR)
        when (code) {
            7 -> {
                reply!!.writeNoException()
                ParcelUtil.writeParcelable(reply, location)
            }
            82 -> {
                ParcelUtil.readParcelable(data, LastLocationRequest.CREATOR)
                callBack(data.readStrongBinder())
            }
            90 -> {
                ParcelUtil.readParcelable(data, LastLocationRequest.CREATOR)
                callBack(ParcelUtil.readParcelable(data, CallbackRegistration.CREATOR)!!.callback!!)
            }
            else -> return super.onTransact(code, data, reply, flags)
        }
        return true
    }

    /** A one-way call that hands the location to [binder]. */
    private fun callBack(binder: IBinder) {
        val data = Parcel.obtain()
        ParcelUtil.writeParcelable(data, location)
        BaseProxy(binder, "").transactOneway(data, IBinder.FIRST_CALL_TRANSACTION)
    }
}
