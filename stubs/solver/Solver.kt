// Stand-in for constraintlayout-core's solver: a goal row and a variable with its goal strengths.
package solver

class GoalRow

class LinearVariable {
    @JvmField var strengths: FloatArray? = null
}
