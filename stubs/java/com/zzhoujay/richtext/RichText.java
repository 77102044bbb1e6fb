/*
 * Stand-in for zzhoujay RichText (served by no registry reached here): shows HTML in a TextView through
 * android.text.Html. No images are loaded and nothing is cached.
 */
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

public class RichText {

    private final RichTextConfig config;

    RichText(RichTextConfig config) {
        this.config = config;
    }

    /** The image cache directory; no cache is kept here. */
    public static void initCacheDir(Context context) {
    }

    public static RichTextConfig.RichTextConfigBuild fromHtml(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    /** Releases what was bound to the tag; nothing is held here. */
    public static void clear(Object tag) {
    }

    void generateAndSet(TextView textView) {
        textView.setText(Html.fromHtml(config.source, Html.FROM_HTML_MODE_LEGACY));
    }
}
