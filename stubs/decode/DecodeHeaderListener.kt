// Stand-in for Glide's header listener: decodes at the requested size when one is given.
package decode

import android.graphics.ImageDecoder
import loading.DecodeOptions

/**
 * Sets exactly the requested size and ignores options, unlike Glide, which scales by its
 * downsample strategy and applies the options.
 */
class DecodeHeaderListener(val width: Int, val height: Int, val options: DecodeOptions) : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        if (width > 0 && height > 0) decoder.setTargetSize(width, height)
    }
}
