// Stand-in for the payments SDK's app settings
package settings

class AppSettings
