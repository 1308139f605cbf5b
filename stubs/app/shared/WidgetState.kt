// Stand-in for the payments SDK's widget selection state
package app.shared

enum class WidgetState { UNSELECTED, SELECTED }
