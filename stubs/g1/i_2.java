// Stand-in for the Play Billing listener of a purchase history query
package g1;

import java.util.ArrayList;

import result.BillingOutcome;

public interface i_2 {
    void a(BillingOutcome result, ArrayList list);
}
