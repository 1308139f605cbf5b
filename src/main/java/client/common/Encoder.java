/*
 * Declares hex encoding of a byte array and holds shared variant-1 stub instances.
 */
package client.common;

import process.SharedCodec;
import stub.StubMatcher;

public interface Encoder {
   StubMatcher STUB_MATCHER = new StubMatcher();
   CommonCodec STUB_ENCODER = new CommonCodec(1);
   CommonModule STUB_MODULE = new CommonModule(1);
   SharedCodec STUB_HOLDER = new SharedCodec();

   String encodeHex(byte[] bytes);
}
