// Stand-in for the VK push client SDK's ads provider (the config may bring its own)
package app.ads

import app.ads.callback.AdsCallback

class AdsProvider(val callback: AdsCallback)
