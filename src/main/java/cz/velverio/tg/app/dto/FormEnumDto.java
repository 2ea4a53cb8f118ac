/*
 * Form enum data: keyObjects lists the enum keys, and valueMap groups value lists under string
 * keys.
 */
package cz.velverio.tg.app.dto;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

public class FormEnumDto {
    @Expose
    public Map<String, List<FormEnumValDto>> valueMap;

    @Expose
    public List<FormEnumKeyDto> keyObjects;
}
