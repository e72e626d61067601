package com.google.android.gms.internal.auth

/** A metadata decoder. */
interface n_2
