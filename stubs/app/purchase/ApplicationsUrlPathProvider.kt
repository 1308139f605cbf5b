// Stand-in for the store SDK's provider of application URL paths (held by the client, not read)
package app.purchase

class ApplicationsUrlPathProvider
