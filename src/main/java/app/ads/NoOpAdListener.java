/*
 * Adds no overrides, so every callback keeps the AdListener base behavior.
 */
package app.ads;

import adcore.AdListener;

public final class NoOpAdListener extends AdListener {
}
