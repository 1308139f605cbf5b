// Stand-in for Play services' app set id client
package appsetid;

import async.ResultTask;

public interface AppSetIdClient {
    ResultTask getAppSetId();
}
