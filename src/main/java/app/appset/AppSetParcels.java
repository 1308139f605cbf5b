/*
 * Holds only the static int init; reading it forces the class to initialize.
 */
package app.appset;

/**
 * Read by the callback stub so that this class is loaded before it reads a reply.
 */
final class AppSetParcels {
    static int init;
}
