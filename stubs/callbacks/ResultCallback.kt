// Stand-in for the store SDK's result callback: a function of the result
package callbacks

typealias ResultCallback = (Any?) -> Any?
