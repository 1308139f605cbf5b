// Stand-in for the payments SDK's action holder
package actions

class ActionHolder
