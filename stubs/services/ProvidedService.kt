// Stand-in for an SDK service built from its two dependencies.
package services

import primary.PrimaryDependency
import secondary.SecondaryDependency

class ProvidedService(val primary: PrimaryDependency, val secondary: SecondaryDependency)
