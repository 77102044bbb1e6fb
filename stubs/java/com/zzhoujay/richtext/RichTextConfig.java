/*
 * Stand-in for zzhoujay RichText's RichTextConfig (served by no registry reached here): the source text and
 * the settings given through its builder.
 */
package com.zzhoujay.richtext;

import android.widget.TextView;

public final class RichTextConfig {

    final String source;
    Object tag;
    boolean autoFix = true;
    boolean showBorder = false;
    int width;
    int height;

    private RichTextConfig(RichTextConfigBuild build) {
        source = build.source;
        tag = build.tag;
        autoFix = build.autoFix;
        showBorder = build.showBorder;
        width = build.width;
        height = build.height;
    }

    public static final class RichTextConfigBuild {

        final String source;
        Object tag;
        boolean autoFix = true;
        boolean showBorder = false;
        int width = Integer.MIN_VALUE;
        int height = Integer.MIN_VALUE;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        public RichTextConfigBuild bind(Object tag) {
            this.tag = tag;
            return this;
        }

        public RichTextConfigBuild autoFix(boolean autoFix) {
            this.autoFix = autoFix;
            return this;
        }

        public RichTextConfigBuild showBorder(boolean showBorder) {
            this.showBorder = showBorder;
            return this;
        }

        /** Image placeholder size (Integer.MAX_VALUE match parent, Integer.MIN_VALUE wrap content). */
        public RichTextConfigBuild size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Only source reaches the TextView here; tag, autoFix, showBorder and size are kept but
         * unused, while zzhoujay RichText applies them to the images it loads.
         */
        public RichText into(TextView textView) {
            RichText richText = new RichText(new RichTextConfig(this));
            richText.generateAndSet(textView);
            return richText;
        }
    }
}
