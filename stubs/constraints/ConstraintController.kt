package constraints

// Stand-in for WorkManager's ConstraintController: the tracker of its constraint.
class ConstraintController(val tracker: Z0.f_2)
