/*
 * Declares an empty listener type that MediaDrmApi.setOnEventListener accepts.
 */
package listener

interface EventListener
