// Stand-in for the Firebase components factory that builds a component from its container
package S3;

import b1.i_2;

public interface e_2 {
    Object d(i_2 container);
}
