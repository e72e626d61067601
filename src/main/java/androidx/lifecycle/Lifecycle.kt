package androidx.lifecycle

/** The base of a screen's model. */
abstract class m0_2

/** Makes the model that a screen asks for. */
interface o0_2 {
    fun a(cls: Class<*>): m0_2
}
