/*
 * Declares a clock type whose DEFAULT is a member-less anonymous instance.
 */
package time

interface Clock {
    companion object {
        val DEFAULT: Clock = object : Clock {}
    }
}
