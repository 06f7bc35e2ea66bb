// Stands in for the accessors that the kotlin-android-extensions plugin generated for
// res/layout/fragment_register_checks.xml (the plugin is gone from Kotlin 1.8 on).
package kotlinx.android.synthetic.main.fragment_register_checks

import android.widget.Button
import android.widget.TextView
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pridaria.chorzow.R
import com.pridaria.multiproject.presentation.views.HighlightButton

val Fragment.agreement_recycler: RecyclerView
    get() = requireView().findViewById<View>(R.id.agreement_recycler) as RecyclerView

val Fragment.agreements_info: TextView
    get() = requireView().findViewById<View>(R.id.agreements_info) as TextView

val Fragment.proceed_closures: Button
    get() = requireView().findViewById<View>(R.id.proceed_closures) as Button

val Fragment.proceed_button: HighlightButton
    get() = requireView().findViewById<View>(R.id.proceed_button) as HighlightButton
