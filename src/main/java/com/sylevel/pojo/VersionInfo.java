/*
 * Holds one app release as plain fields with getters and setters: an integer build number, an
 * integer force-update value, a description and a download address.
 */
package com.sylevel.pojo;

/**
 * A release of the app.
 */
public class VersionInfo {
    private int buildVersion;
    /**
     * Kept as an int rather than a boolean, so it is read by its number; this class gives its
     * values no meaning.
     */
    private int forceUpdate;
    private String description;
    private String downloadUrl;

    public int getBuildVersion() {
        return buildVersion;
    }

    public void setBuildVersion(int buildVersion) {
        this.buildVersion = buildVersion;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
