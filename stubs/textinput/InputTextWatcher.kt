// Stand-in for the emoji2 text watcher of an EditText; this one processes no emoji.
package textinput

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class InputTextWatcher(val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
