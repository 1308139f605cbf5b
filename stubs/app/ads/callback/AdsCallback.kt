// Stand-in for the VK push client SDK's ads callback; kind selects its merged role
package app.ads.callback

class AdsCallback(val kind: Int)
