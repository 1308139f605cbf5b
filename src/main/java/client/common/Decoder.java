/*
 * Declares decoding a string into bytes, failing with DecodeException, and holds shared variant-0
 * stub instances.
 */
package client.common;

import codec.DecodeException;
import process.SharedCodec;

public interface Decoder {
   CommonCodec STUB_FACTORY = new CommonCodec(0);
   CommonModule STUB_CONSUMER = new CommonModule(0);
   SharedCodec STUB_HANDLER = new SharedCodec();

   byte[] decodeBase64(String encoded) throws DecodeException;
}
