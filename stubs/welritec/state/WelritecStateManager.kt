// Stand-in for the payments SDK's state manager
package welritec.state

class WelritecStateManager
