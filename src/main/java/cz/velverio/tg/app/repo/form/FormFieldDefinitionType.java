/*
 * Lists the form field kinds, each paired with a lowercase string id. Multi-word kinds use
 * hyphens, so DATETIME has the id date-time and STATIC_IMAGE has static-image.
 */
package cz.velverio.tg.app.repo.form;

public enum FormFieldDefinitionType {

    ATTACHMENT("attachment"),
    CARD("card"),
    CHECKBOX("checkbox"),
    DATETIME("date-time"),
    DIVIDER("divider"),
    GROUP("group"),
    NUMBER("number"),
    PERSON("person"),
    SELECT("select"),
    SIGNATURE("signature"),
    STATIC_IMAGE("static-image"),
    STATIC_TEXT("static-text"),
    TEXT("text"),
    VEHICLE("vehicle");

    private final String value;

    FormFieldDefinitionType(String value) {
        this.value = value;
    }

    public final String getId() {
        return value;
    }
}
