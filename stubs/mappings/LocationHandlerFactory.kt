// Stand-in for the maps SDK's factory of location handlers: a store factory.
package mappings

typealias LocationHandlerFactory = storage.StorageFactory
