// Stand-in for the second dependency of an SDK's provided service.
package secondary

class SecondaryDependency
