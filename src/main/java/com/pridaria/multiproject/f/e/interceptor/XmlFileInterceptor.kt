/*
 * OkHttp interceptor that takes the XML file name from requests to Server.baseUrl, passes it to
 * a_2.c, and then lets the request continue unchanged.
 */
package com.pridaria.multiproject.f.e.interceptor

import android.text.TextUtils

import app.analytics.a_2
import com.pridaria.multiproject.configuration.models.Server

import okhttp3.Interceptor
import okhttp3.Response

import java.util.regex.Pattern

class XmlFileInterceptor : Interceptor {

    private val separator = "/"

    private val xmlPattern = Pattern.compile("${separator}[a-zA-Z0-9_-]+\\.xml")

    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url().toString()
        if (url.startsWith(Server.baseUrl)) {
            val matcher = xmlPattern.matcher(url)
            // The first "/name.xml" segment is taken without its slash, so
            // ".../cfg/menu_main.xml?v=2" yields "menu_main.xml"; a name containing other
            // characters, such as a dot, gives an empty string.
            val xmlName =
                if (matcher.find()) matcher.group().replace(separator.toRegex(), "") else ""
            if (!TextUtils.isEmpty(xmlName)) {
                a_2.c(xmlName)
            }
        }
        return chain.proceed(chain.request())
    }

}
