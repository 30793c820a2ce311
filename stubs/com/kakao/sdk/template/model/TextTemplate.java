// Stand-in for the Kakao SDK's com.kakao.sdk.template.model.TextTemplate (not served here).
package com.kakao.sdk.template.model;

import java.util.List;

public final class TextTemplate {
    private final String text;
    private final Link link;
    /**
     * Stored without a getter here, unlike the SDK's TextTemplate.
     */
    private final List<Button> buttons;

    public TextTemplate(String text, Link link, List<Button> buttons) {
        this.text = text;
        this.link = link;
        this.buttons = buttons;
    }

    public String getText() {
        return text;
    }

    public Link getLink() {
        return link;
    }
}
