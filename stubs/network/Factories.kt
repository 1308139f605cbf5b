// Stand-ins for the payments SDK's network pieces that its DI module makes
package network

class ApiServiceFactory
class ErrorMapperFactory
class JsonParserFactory
class SecurityConfigProvider
