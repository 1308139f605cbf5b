// Stand-in for an SDK's services of the dependency graph
package services

class AppServices
