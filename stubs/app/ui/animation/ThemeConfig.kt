// Stand-in for the payments SDK's theme config: the theme and its id (1 dark, 2 light, 3 night blue)
package app.ui.animation

class ThemeConfig(val theme: Theme) {
    class Theme(private val id: Int) {
        fun themeId() = id
    }
}
