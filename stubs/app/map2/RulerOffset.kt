// Stand-in for the maps SDK's compass location modes as an enum.
package app.map2

enum class RulerOffset { FreeArrow, StableArrow, Paired }
