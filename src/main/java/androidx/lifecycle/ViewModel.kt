package androidx.lifecycle

/** The base of a screen's model. */
abstract class ViewModel

/** Makes the model that a screen asks for. */
interface ViewModelFactory {
    fun create(cls: Class<*>): ViewModel
}
