// The pool of reusable objects (common.ObjectPool) under a second name
package subscriptions

typealias ObjectPool = common.ObjectPool
