// Stand-in for androidx.core's AccessibilityViewCommand.CommandArguments: the action's argument bundle
package commands;

import android.os.Bundle;

public abstract class ActionArguments {
    public Bundle bundle;

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
