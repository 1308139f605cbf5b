// Stand-in for the payments SDK's config reader
package config

class ConfigReader
