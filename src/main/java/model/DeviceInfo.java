package model;

/**
 * A registered device as the device store keeps it.
 */
public class DeviceInfo {

    private final String type;
    private final String id;
    private final String appId;
    private final long time;
    private String encryptedId;

    public DeviceInfo(String type, String id, String appId, long time) {
        this.type = type;
        this.id = id;
        this.appId = appId;
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public long getTime() {
        return time;
    }

    public String getEncryptedId() {
        return encryptedId;
    }

    public void setEncryptedId(String encryptedId) {
        this.encryptedId = encryptedId;
    }
}
