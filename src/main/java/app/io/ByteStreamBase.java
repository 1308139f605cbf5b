/*
 * Declares an empty abstract InputStream subclass that adds no members of its own.
 */
package app.io;

import java.io.InputStream;

public abstract class ByteStreamBase extends InputStream {}
