// Stand-in for the maps SDK's accuracy circle around the user's location: its state (1 to 3).
package accuracy

class AccuracyCircleAdapter {
    var state = 1
}
