package icy

import com.google.android.gms.internal.auth.n_2

class IcyDecoder : n_2
