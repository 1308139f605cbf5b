// Stand-in for the VK push SDK's error: the caller is not the saved push host.
package com.vk.push.core.base.exception

class HostIsNotMasterException(message: String) : Exception(message)
