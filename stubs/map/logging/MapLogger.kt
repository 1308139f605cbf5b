// Stand-in for the maps SDK's logger.
package map.logging

interface MapLogger

class DefaultMapLogger : MapLogger
