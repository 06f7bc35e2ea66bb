package zzshellcheck

fun check1(x: retrofit2.Converter.Factory?) {}
fun check2(x: androidx.drawerlayout.widget.DrawerLayout.DrawerListener?) {}
fun check3(x: com.google.android.gms.maps.GoogleMap.OnMapClickListener?) {}
fun check4(x: android.view.View.OnClickListener?) {}
fun check5(x: me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler?) {}
fun check6(x: androidx.recyclerview.widget.RecyclerView.Adapter<*>?) {}
