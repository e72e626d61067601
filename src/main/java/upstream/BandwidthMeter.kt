/*
 * Declares an empty bandwidth meter type that AdaptiveSelection takes.
 */
package upstream

interface BandwidthMeter
