// Stand-in for the store SDK's provider of purchase URL paths (held by the client, not read)
package app.purchase.network

class PurchasesUrlPathProvider
