// Stand-in for the key that Play services' API manager files a running call under.
package tasks;

public class TaskKey {
}
