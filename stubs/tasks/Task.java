package tasks;

// Stand-in for an SDK's task base class: a Runnable that its dispatcher runs.
public abstract class Task implements Runnable {
}
