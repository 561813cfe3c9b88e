/*
 * Draws one section header as a small HTML page in a WebView. bindData first picks the title and
 * section name for the language code. It then turns three theme colors into CSS hex strings and
 * builds a stylesheet with a bundled font. The escaped text is placed into two styled spans, and
 * the page is loaded into the row's WebView. Both name fields are overwritten on every bind, so a
 * recycled holder keeps no text from an earlier section.
 */
package com.brabetix.homeservice.ui.vote.result

import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.vote.VoteResult
import com.brabetix.homeservice.util.hexToRGB

class VoteResultListSectionViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    private var titleName = ""
    private var sectionName = ""

    fun bindData(sections: VoteResult.SectionsList, languageDisplay: String) {

        // Only "en" and "th" are matched; any other code, including an empty one, falls back to
        // the English fields.
        when (languageDisplay) {
            "en" -> {
                titleName = "${sections.titleEn}"
                sectionName = "${sections.sectionNameEn}"
            }
            "th" -> {
                titleName = "${sections.titleTh}"
                sectionName = "${sections.sectionNameTh}"
            }
            else -> {
                titleName = "${sections.titleEn}"
                sectionName = "${sections.sectionNameEn}"
            }
        }

        // Theme colors as #RRGGBB strings for the inline CSS
        val accent = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(view.context, R.color.colorAccent))
        // The accent hex string is destructured into three components. They fill the rgba()
        // background of span.title at 0.2 opacity, which gives the title a light tint of the
        // accent color.
        val (red, green, blue) = accent.hexToRGB()
        // Masking with 0xFFFFFF drops the alpha byte so %06X always yields six digits. For
        // example, a color of 0xFF3366CC becomes 0x3366CC and then "#3366CC".
        val textAccent = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(view.context, R.color.textAccent))
        val textPrimaryDark = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(view.context, R.color.textPrimaryDark))

        val html = "<!DOCTYPE html>\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                "    <title>Your HTML Title</title>\n" +
                "\n" +
                "    <style>\n" +
                "        @font-face {\n" +
                "            font-family: 'GraphikTH-SemiBold';\n" +
                "            src: url('file:///android_res/font/font_semibold.ttf');\n" +
                "        }\n" +
                "\n" +
                "        span.title {\n" +
                "            border-radius: 4px;\n" +
                "            background: rgba($red, $green, $blue, 0.2);\n" +
                "            padding: 8px 8px 8px 8px;\n" +
                "            text-align: center;\n" +
                "            font-feature-settings: 'clig' off, 'liga' off;\n" +
                "            font-family: 'GraphikTH-SemiBold';\n" +
                "            font-size: 14px;\n" +
                "            font-style: normal;\n" +
                "            font-weight: 600;\n" +
                "            color: $textAccent;\n" +
                "        }\n" +
                "\n" +
                "        span.section {\n" +
                "            text-align: center;\n" +
                "            font-feature-settings: 'clig' off, 'liga' off;\n" +
                "            font-family: 'GraphikTH-SemiBold';\n" +
                "            font-size: 16px;\n" +
                "            font-style: normal;\n" +
                "            font-weight: 600;\n" +
                "            line-height: 30px;\n" +
                "            margin: 0px 0px 0px 8px;\n" +
                "            color: $textPrimaryDark;\n" +
                "        }\n" +
                "\n" +
                "        body {\n" +
                "            margin: 0px;\n" +
                "        }\n" +
                "    </style>\n" +
                "</head>\n" +
                "\n" +
                "<body >\n" +
                "    <span class=\"title\">${TextUtils.htmlEncode(titleName)} ${TextUtils.htmlEncode("${sections.orderNoDisplay}")}</span>\n" +
                "    <span class=\"section\">${TextUtils.htmlEncode(sectionName)}</span>\n" +
                "</body>\n" +
                "\n" +
                "</html>\n"

        // The WebView is looked up again on each bind, not cached in the holder.
        val webView = view.findViewById<WebView>(R.id.webViewSection)
        // The base URL and history URL are null, and the page is declared as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }
}
