// Stand-in for the maps SDK's holder of a map delegate.
package base

interface DelegateHolder
