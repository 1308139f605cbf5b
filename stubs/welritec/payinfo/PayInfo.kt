// Stand-in for the store app's payment info of an application
package welritec.payinfo

import android.os.Bundle

class PayInfo(val data: Bundle)
