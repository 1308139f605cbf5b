package subscriptions

/**
 * Gives the subscriptions client its URL paths.
 */
class RequestContext
