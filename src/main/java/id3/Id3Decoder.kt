package id3

import com.google.android.gms.internal.auth.n_2

class Id3Decoder(framePredicate: Any?) : n_2
