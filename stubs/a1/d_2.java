// Stand-in for an obfuscated listener type; ZoomablePhotoView declares a field of it that nothing uses.
package a1;

public interface d_2 {
}
