/*
 * Pairs a numeric amount with its unit, given as a string.
 */
package app.invoice

public data class Quantity(
    val value: Double,
    val unit: String
)
