// Stand-in for Play services' action queued until its API client connects
package actions;

public interface PendingAction {
    void run();
}
