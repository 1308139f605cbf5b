/*
 * Holds the map logo's alignment and extra paddings, both defaulted when omitted.
 */
package app.map

data class LogoConfig(
    val logoAlignment: LogoAlignment = LogoAlignmentDefaults,
    val logoAdditionalPaddings: LogoPaddings = LogoPaddings()
)
