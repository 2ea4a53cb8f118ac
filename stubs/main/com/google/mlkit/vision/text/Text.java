// Stand-in for ML Kit's text recognition (play-services-mlkit-text-recognition-common needs Google Play
// services' module or native code that can't run here): the recognised text, only what this app calls.
package com.google.mlkit.vision.text;

import java.util.ArrayList;
import java.util.List;

/** Recognised text: blocks (paragraphs, apart by an empty line) of lines. */
public class Text {
    private final String text;

    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        List<TextBlock> blocks = new ArrayList<>();
        for (String block : text.split("\n\\s*\n")) if (!block.isBlank()) blocks.add(new TextBlock(block.strip()));
        return blocks;
    }

    public static class TextBlock {
        private final String text;

        TextBlock(String text) {
            this.text = text;
        }

        /** The block's lines, joined by "\n". */
        public String getText() {
            return text;
        }
    }
}
