// Stand-in for the payments SDK's network client
package network

interface NetworkClient
