// Stand-in for a payments SDK screen's view model, a key of its view-model map
package layout

class LayoutProvider
