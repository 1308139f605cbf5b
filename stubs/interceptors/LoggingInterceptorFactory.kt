// Stand-in for the payments SDK's factory of the HTTP logging interceptor
package interceptors

class LoggingInterceptorFactory
