// Stand-in for the payments SDK's app environment, handed to its holders
package env

class AppEnv
