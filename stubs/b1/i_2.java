// Stand-in for the Firebase components container
package b1;

public interface i_2 {
}
