// Stand-in for the payments SDK's screens the router shows
package navigation

import payloads.StatusPayload

data class ErrorScreen(val cause: Throwable?, val canRetry: Boolean)

data class StatusErrorScreen(val payload: StatusPayload)
