package decoders

import com.google.android.gms.internal.auth.n_2

class TypedDecoder(val type: Int) : n_2
