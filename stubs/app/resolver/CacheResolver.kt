// Stand-in for the VK push client SDK's cache resolver
package app.resolver

class CacheResolver
