// Stand-in for the VK push SDK's repository of the client SDK mode
package vkpns

interface ClientSdkModeRepository
