/*
 * Provides String extensions that turn markup into display text: parseMarkdown renders full
 * Markdown through Markwon with the app context, while parseMarkdownLinks converts only
 * label-and-URL pairs and copies the text around them unchanged into a SpannableBuilder.
 */
package com.pridaria.multiproject.configuration.models

import com.inverce.mod.core.IM
import com.pridaria.chorzow.R
import com.pridaria.multiproject.tools.SpannableBuilder
import ru.noties.markwon.Markwon

fun String.parseMarkdown(): CharSequence = Markwon.markdown(IM.context(), this)

/**
 * Turns every `[label]{http(s)://url}` occurrence into a link span and keeps the rest as plain text.
 */
fun String.parseMarkdownLinks(): CharSequence {
    // Group 1 captures the bracketed label, which may not itself contain brackets, and group 2
    // captures the braced http or https URL.
    val regexp = Regex("(\\[[^\\[\\]]*\\])(\\{https?\\:\\/\\/[^\\s\\/$.?#].[^\\s]*\\})")
    var match = regexp.find(this)
    var lastIndex = 0

    if (match != null) {
        val span = SpannableBuilder.of(null)

        while (match != null && match.groups.size >= 3) {
            span.append(this.subSequence(lastIndex, match.range.first).toString())
            span.appendLink(
                match.groups[1]?.value.orEmpty().replace("[", "").replace("]", ""),
                match.groups[2]?.value.orEmpty().replace("{", "").replace("}", ""),
                R.color.mod_link
            )
            lastIndex = match.range.last + 1
            match = match.next()
        }

        span.append(this.substring(lastIndex, this.length))

        return span.makeSpannable()
    } else {
        // With no match the original String is returned as is, not a spannable.
        return this
    }


}
