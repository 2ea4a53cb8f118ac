package cz.velverio.tg.common;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.FontKt;

public abstract class CustomFontsKt {

    /**
     * Built once from fontB when the class loads. Every getter call returns this same instance.
     */
    private static final FontFamily customFontFamily = FontFamilyKt.b(FontKt.b(R$font.fontB, null, 0, 0, 14, null));

    public static final FontFamily getCustomFontFamily() {
        return customFontFamily;
    }
}
