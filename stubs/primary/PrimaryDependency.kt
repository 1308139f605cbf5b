// Stand-in for the first dependency of an SDK's provided service.
package primary

class PrimaryDependency
