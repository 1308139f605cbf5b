// Stand-in for the maps SDK's WebView support check.
package support

class WebViewSupport
