package constraints

// Stand-in for WorkManager's ConstraintController: the tracker of its constraint.
class ConstraintController(val tracker: androidx.work.impl.constraints.trackers.ConstraintTracker)
