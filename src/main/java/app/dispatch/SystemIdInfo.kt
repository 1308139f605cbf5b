/*
 * A value type that pairs a work spec id and its generation with a system id. Equality, hash and
 * text are written out by hand, and they compare and print all three fields the way a generated
 * data class would.
 */
package app.dispatch

data class SystemIdInfo(
    val workSpecId: String,
    val generation: Int,
    val systemId: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemIdInfo) return false

        // properties comparison
        if (workSpecId != other.workSpecId) return false
        if (generation != other.generation) return false
        if (systemId != other.systemId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = workSpecId.hashCode()
        result = 31 * result + generation
        result = 31 * result + systemId
        return result
    }

    override fun toString(): String {
        return "SystemIdInfo(workSpecId=$workSpecId, generation=$generation, " +
                "systemId=$systemId)"
    }

}
