// Stand-in for the VK push client SDK's token request holder over a repository
package app.review.request

import app.repository.ClientIdRepository
import app.repository.HostRepository

class ReviewRequestHolder private constructor(val repository: Any) {
    constructor(hostRepository: HostRepository) : this(hostRepository as Any)
    constructor(clientIdRepository: ClientIdRepository) : this(clientIdRepository as Any)

    suspend fun refreshToken(token: String) = (repository as HostRepository).refreshToken(token)
}
