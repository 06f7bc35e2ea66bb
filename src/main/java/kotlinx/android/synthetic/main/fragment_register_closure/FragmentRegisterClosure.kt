// Stands in for the accessors that the kotlin-android-extensions plugin generated for
// res/layout/fragment_register_closure.xml (the plugin is gone from Kotlin 1.8 on).
package kotlinx.android.synthetic.main.fragment_register_closure

import android.widget.TextView
import android.view.View
import androidx.fragment.app.Fragment
import com.pridaria.chorzow.R

val Fragment.closures_info_text: TextView
    get() = requireView().findViewById<View>(R.id.closures_info_text) as TextView
