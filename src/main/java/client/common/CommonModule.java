/*
 * Shared helper object that implements several single-method interfaces: URL-safe Base64 decoding,
 * hex encoding, logger lookup and a consumer that discards its input. The static module field is
 * its only shared state. requireModule throws until module is assigned, while currentLogger and
 * provideLogger fall back to a default logger. variant only changes the toString text.
 */
package client.common;

import android.util.Base64;

import com.vk.push.common.DefaultLogger;
import com.vk.push.common.Logger;
import com.vk.push.common.logger.LoggerProvider;

import app.component.AppComponent;
import callback.Callback;
import codec.DecodeException;
import hex.HexTable;
import reactive.Consumer;

public final class CommonModule implements Decoder, Encoder, Callback, LoggerProvider, Consumer {
   /**
    * Shared consumer instance; variant 8 makes toString return "EmptyConsumer".
    */
   public static final CommonModule emptyConsumer = new CommonModule(8);
   public static AppComponent module;
   public final int variant;

   public CommonModule(int variant) {
      this.variant = variant;
   }

   @Override
   public byte[] decodeBase64(String encoded) throws DecodeException {
      try {
         // URL_SAFE expects the '-' and '_' alphabet; any exception from decode, such as
         // IllegalArgumentException on malformed input, is rethrown as DecodeException with the
         // original message appended.
         return Base64.decode(encoded, Base64.URL_SAFE);
      } catch (Exception e) {
         throw new DecodeException(new StringBuilder("Base64 decode fail : ").append(e.getMessage()).toString());
      }
   }

   // Falls back to a default logger while the module is not initialised.
   public static Logger currentLogger() {
      AppComponent component = module;
      if (component != null) {
         Logger logger = component.logger;
         if (logger != null) {
            return logger;
         }
      }

      // A new DefaultLogger is built on every call while no component logger exists; nothing is
      // cached.
      return new DefaultLogger("VkpnsClientSdk");
   }

   @Override
   public Logger provideLogger() {
      return currentLogger();
   }

   public static AppComponent requireModule() {
      AppComponent component = module;
      if (component == null) {
         throw new IllegalStateException("CommonModule.init() must be called before accessing its members");
      }
      return component;
   }

   @Override
   public void accept(Object value) {
   }

   @Override
   public String encodeHex(byte[] bytes) {
      if (bytes == null) {
         // Null input gives null, while an empty array gives an empty string.
         return null;
      }
      char[] digits = HexTable.DIGITS;
      int length = bytes.length;
      // Each byte becomes two characters, so length << 1 doubles the size: 3 bytes give 6 chars.
      char[] chars = new char[length << 1];
      int out = 0;

      for (int i = 0; i < length; i++) {
         byte value = bytes[i];
         // Masking before the shift handles negative bytes: for byte -1, (-1 & 0xf0) >>> 4 = 15
         // and -1 & 0xf = 15, giving digits[15] twice. The high nibble is written first.
         chars[out++] = digits[(value & 0xf0) >>> 4];
         chars[out++] = digits[value & 0xf];
      }

      return new String(chars);
   }

   @Override
   public String toString() {
      switch (variant) {
         case 8:
            return "EmptyConsumer";
         default:
            return super.toString();
      }
   }
}
