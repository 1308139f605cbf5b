// Stand-in for the payments SDK's root configuration, handed to its module providers
package rootconfig

class RootConfig
