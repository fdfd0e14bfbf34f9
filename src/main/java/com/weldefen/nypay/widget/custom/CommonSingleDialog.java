/*
 * Provides a builder whose addContent stores text in the builder and returns the builder for
 * chaining.
 */
package com.weldefen.nypay.widget.custom;

import com.weldefen.nypay.listener.NyOnClickListener;

public class CommonSingleDialog {

    public static class Builder {
        private NyOnClickListener mOnClickListener;
        private String content;

        public Builder addContent(String content) {
            this.content = content;
            return this;
        }


    }
}
