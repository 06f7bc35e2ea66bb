/*
 * Opens a link with an ACTION_VIEW intent on the calling thread; open builds an opener and runs it
 * at once.
 */
package com.pridaria.multiproject.f.links

import android.content.Intent
import android.net.Uri

import com.inverce.mod.core.IM
import com.pridaria.multiproject.tools.Logger

class UrlOpener(private val url: String?) : Runnable {

    override fun run() {
        url?.let {
            try {
                val link = if (it.startsWith("tel:")) {
                    it.replace("tel://", "tel:")
                } else {
                    it
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
                    // The new-task flag allows starting from a non-Activity context, and any
                    // failure is only logged.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                IM.context().startActivity(intent)
            } catch (e: Exception) {
                Logger.log("could not open url")
            }
        }
    }

    companion object {
        fun open(url: String?) {
            UrlOpener(url).run()
        }
    }
}
