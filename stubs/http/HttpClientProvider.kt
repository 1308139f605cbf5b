// Stand-in for the payments SDK's HTTP client provider
package http

class HttpClientProvider
