// Stand-in for the VK push SDK's push server host provider (no server here)
package com.vk.push.core.network

class PusherHostProvider
