/*
 * Holds a service feature's name and version, read through getVersion.
 */
package common

class Feature(val name: String, private val version: Long) {
    fun getVersion() = version
}
