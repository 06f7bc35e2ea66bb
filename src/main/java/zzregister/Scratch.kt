package zzregister
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
fun scratch(r: RecyclerView) { r.layoutManager = LinearLayoutManager(r.context) }
