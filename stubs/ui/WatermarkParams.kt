// Stand-in for the maps SDK's watermark placement: gravity and margins.
package ui

class WatermarkParams(val gravity: Int, val marginLeft: Int, val marginRight: Int, val marginTop: Int, val marginBottom: Int)
