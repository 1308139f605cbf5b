package paylibflow

// Stand-in for the payments SDK's router: host is what shows its screens.
class WelritecRouter(val host: Any)
