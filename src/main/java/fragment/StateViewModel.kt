package fragment

import androidx.lifecycle.m0_2

class StateViewModel(stateAutomaticallySaved: Boolean) : m0_2()
