package kotlinx.android.synthetic.main.view_navigation_bottom_bar.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridaria.chorzow.R

/** The views of layout view_navigation_bottom_bar, looked up under a view that holds it. */
val View.top_bar_recycler: RecyclerView
    get() = findViewById<RecyclerView>(R.id.top_bar_recycler)!!
