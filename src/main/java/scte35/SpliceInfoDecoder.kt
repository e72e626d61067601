package scte35

import com.google.android.gms.internal.auth.n_2

class SpliceInfoDecoder : n_2
