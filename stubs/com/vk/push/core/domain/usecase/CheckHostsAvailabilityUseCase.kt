// Stand-in for the VK push SDK's host check: fails when no push host is installed
package com.vk.push.core.domain.usecase

import com.vk.push.core.data.repository.PackagesRepository

class CheckHostsAvailabilityUseCase(val packagesRepository: PackagesRepository) {
    operator fun invoke() {
        check(packagesRepository.hostPackages().isNotEmpty()) { "No push host is installed" }
    }
}
