/*
 * Carries a last-location request's parameters across a binder as a Parcelable.
 */
package request

import android.os.Parcel
import android.os.Parcelable

class LastLocationRequest(
    val maxUpdateAgeMillis: Long,
    val granularity: Int,
    val bypass: Boolean,
    val impersonation: String?
) : Parcelable {
    /**
     * Field order and types here are the wire format: createFromParcel must read them back
     * identically, or every later field is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(maxUpdateAgeMillis)
        dest.writeInt(granularity)
        dest.writeBoolean(bypass)
        dest.writeString(impersonation)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LastLocationRequest> {
            // Reads a long, an int, a boolean and then a nullable string, mirroring writeToParcel.
            override fun createFromParcel(source: Parcel) =
                LastLocationRequest(source.readLong(), source.readInt(), source.readBoolean(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<LastLocationRequest>(size)
        }
    }
}
