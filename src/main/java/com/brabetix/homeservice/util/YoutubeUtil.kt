/*
 * Extracts a video id from a YouTube link. It first strips a scheme and domain prefix, then tries
 * id patterns in order. A link without that prefix gives null.
 */
package com.brabetix.homeservice.util

import java.util.regex.Matcher
import java.util.regex.Pattern

object YoutubeUtil {
    fun getYoutubeIdFromUrl(url: String): String? {
        val youTubeLinkWithoutProtocolAndDomain = getYouTubeLinkWithoutProtocolAndDomain(url) ?: return null
        // The order matters: a v or vi query, then a watch query, then an embed or v path, then a
        // leading id. For youtu.be/abc123?t=5 the stripped text abc123?t=5 matches none of the
        // first three, so the last pattern returns abc123.
        for (regex in listOf(
            "\\?vi?=([^&]*)",
            "watch\\?.*v=([^&]*)",
            "(?:embed|vi?)/([^/?]*)",
            "^([A-Za-z0-9_\\-]*)"
        )) {
            val compiledPattern = Pattern.compile(
                regex, Pattern.MULTILINE
            )
            val matcher = youTubeLinkWithoutProtocolAndDomain.let { compiledPattern.matcher(it) }
            if (matcher.find()) {
                return matcher.group(1)
            }
        }
        return null
    }

    fun getYouTubeLinkWithoutProtocolAndDomain(url: String): String? {
        val compiledPattern =
            Pattern.compile("^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/")
        val matcher: Matcher = compiledPattern.matcher(url)
        return if (matcher.find()) {
            val youTubeProtocolAndDomain = matcher.group()
            // replace removes every occurrence of the matched prefix text, not only the leading
            // one.
            url.replace(youTubeProtocolAndDomain, "")
        } else null
    }

}
