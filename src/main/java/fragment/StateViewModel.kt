/*
 * Declares a ViewModel subclass constructed with one boolean flag.
 */
package fragment

import androidx.lifecycle.ViewModel

class StateViewModel(stateAutomaticallySaved: Boolean) : ViewModel()
