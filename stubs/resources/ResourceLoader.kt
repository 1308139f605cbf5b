// Stand-in for the maps SDK's loader of the map page's resources.
package resources

class ResourceLoader
