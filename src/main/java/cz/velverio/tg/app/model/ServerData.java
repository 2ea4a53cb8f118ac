package cz.velverio.tg.app.model;

import cz.velverio.tg.app.dto.FormsBundleDto;
import cz.velverio.tg.app.dto.TenantInfoDto;
import cz.velverio.tg.app.dto.TenantSettingsDto;
import cz.velverio.tg.app.repo.device.dto.DeviceInstanceDto;
import cz.velverio.tg.app.repo.task.dto.StandaloneTaskDto;

import java.util.List;

/**
 * Simple wrapper object used to hold information retrieved from the server, in particular patrols, personnel, tags
 * and other related information.
 */
public class ServerData {
    public TenantInfoDto info;
    public TenantSettingsDto settings;
    /**
     * No list here is initialised, so any list the data does not fill stays null rather than
     * empty.
     */
    public List<CAPABILITY> capabilities;
    public List<PatrolDefinition> patrolList;
    public List<PatrolLaunchTimer> patrolLaunchTimerList;
    public List<Person> personList;
    public List<PatrolTag> tagList;
    public List<PatrolDefinitionSchema> schemaList;
    public List<StandaloneTaskDto> standaloneTaskList;
    public List<StandaloneTaskStatusType> standaloneTaskStatusTypes;
    public List<StandaloneTaskAttachment> standaloneTaskAttachmentList;
    public List<DeviceInstanceDto> deviceInstances;
    public String formDefinitionsMappings;
    public FormsBundleDto formsBundleDto;

    /**
     * enum representing available tenant capabilities
     */
    public enum CAPABILITY {
        ASSET,
        IDC_CARD,
        RWE_FORMS,
        VEHICLES
    }
}
