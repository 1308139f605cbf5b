// Stand-in for the payments SDK's clock
package clock

class ClockSource
