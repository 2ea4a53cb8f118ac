package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Data Transfer Object used in fetching FormDefinition, FormEnum
 * and FormFieldDefinition data from the server
 */
public class FormsBundleDto {
    @Expose
    public List<FormDefinitionDto> formDefinitions;
    /**
     * A single object, not a list: all enums arrive in one map.
     */
    @Expose
    public FormEnumDto formEnums;
}
